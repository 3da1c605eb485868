/*
 * Binds the A2 dynamic module, a fixed layout of tiles. Six tiles take their images, captions and
 * targets from entries 3 through 8 of an EPG Group, and three open fixed pages. onCreateViewHolder
 * inflates the layout into mRootView. onBindViewHolder then looks up each tile, loads its picture,
 * attaches the shared scaling focus listener and wires a click action. Clicks on entry tiles go
 * through jump, which logs the click and then navigates with that entry's type and code. setGroup
 * changes click targets at once, because jump reads group at click time, but images and captions
 * change only on the next bind.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.widget.BlurTextImageView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

/**
 * 动态配置 A2 模块
 **/
public final class ViewModuleA2 extends TopViewModule<ViewModuleA2.Holder> {
  /**
   * Builds the scaling focus adapter the first time scaleCursorAdapterDelegate is read. It uses
   * the enclosing module's mContext as it stands at that first call.
   */
  private final class _ScaleCursorAdapterFactory extends Lambda<SingletonScaleCursorAdapter> implements Function0<SingletonScaleCursorAdapter> {

    @Override
    public final SingletonScaleCursorAdapter invoke() {
      return SingletonScaleCursorAdapter.getInstance(mContext);
    }

    _ScaleCursorAdapterFactory() {
      // Arity 0 matches the no-argument invoke of Function0.
      super(0);
    }
  }
  
  public ViewModuleA2(Context context, Group group, String sourceType, String sourceCode) {
    // The empty string and true are fixed arguments for TopViewModule. The Kotlin null checks
    // below run only after the parent constructor has already received the arguments.
    super(context, sourceType, sourceCode, "", true);
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(group, "group");
    Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
    Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
    this.group = group;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent) {
    // mRootView is read right after inflating and must be non-null, or the check on the next lines
    // throws.
    inflateLayout(R.layout.module_a2, parent, false);
    View view = mRootView;
    Intrinsics.checkExpressionValueIsNotNull(view, "mRootView");
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(Holder holder) {
    // A null holder or item view makes binding do nothing. Each tile below is also skipped on its
    // own if the layout lacks that id.
    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        ImageView pos1PinYin = (ImageView) itemView.findViewById(R.id.pos1PinYin);
        if (pos1PinYin != null) {
          // The three pos1 tiles open fixed pages with an empty code. They read no group data and
          // never reach addClickLog.
          pos1PinYin.setOnFocusChangeListener(getScaleCursorAdapter());
          pos1PinYin.setOnClickListener(new ViewModuleA2ClickListener(new _PinYinClickAction()));
        }

        ImageView pos1Artist = (ImageView) itemView.findViewById(R.id.pos1Artist);
        if (pos1Artist != null) {
          pos1Artist.setOnFocusChangeListener(getScaleCursorAdapter());
          pos1Artist.setOnClickListener(new ViewModuleA2ClickListener(new _ArtistClickAction()));
        }

        ImageView pos1SelectedSongs = (ImageView) itemView.findViewById(R.id.pos1SelectedSongs);
        if (pos1SelectedSongs != null) {
          pos1SelectedSongs.setOnFocusChangeListener(getScaleCursorAdapter());
          pos1SelectedSongs.setOnClickListener(new ViewModuleA2ClickListener(new _SelectedSongsClickAction()));
        }

        // Tile number and group index differ by one: pos2Iv shows and opens entry 3, and pos7Iv
        // entry 8. jump logs the index plus one, so a click on pos2Iv is logged as slot 4.
        ImageView pos2Iv = (ImageView) itemView.findViewById(R.id.pos2Iv);
        if (pos2Iv != null) {
          loadImage(3, pos2Iv);
          pos2Iv.setOnFocusChangeListener(getScaleCursorAdapter());
          pos2Iv.setOnClickListener(new ViewModuleA2ClickListener(new _Pos2ClickAction()));
        }

        ImageView pos3Iv = (ImageView) itemView.findViewById(R.id.pos3Iv);
        if (pos3Iv != null) {
          loadImage(4, pos3Iv);
          pos3Iv.setOnFocusChangeListener(getScaleCursorAdapter());
          pos3Iv.setOnClickListener(new ViewModuleA2ClickListener(new _Pos3ClickAction()));
        }

        // The static type BlurTextImageView selects the loadBg overload of loadImage. The entry's
        // caption goes into the tile's child textView, and the check throws if that child is
        // missing.
        BlurTextImageView pos4Iv = (BlurTextImageView) itemView.findViewById(R.id.pos4Iv);
        if (pos4Iv != null) {
          loadImage(5, pos4Iv);
          TextView pos4_textView = (TextView) pos4Iv.findViewById(R.id.textView);
          Intrinsics.checkExpressionValueIsNotNull(pos4_textView, "it.textView");
          pos4_textView.setText(ModuleEpgGroupExtKt.getText(group, 5));
          pos4Iv.setOnFocusChangeListener(getScaleCursorAdapter());
          pos4Iv.setOnClickListener(new ViewModuleA2ClickListener(new _Pos4ClickAction()));
        }

        BlurTextImageView pos5Iv = (BlurTextImageView) itemView.findViewById(R.id.pos5Iv);
        if (pos5Iv != null) {
          loadImage(6, pos5Iv);
          TextView pos5_textView = (TextView) pos5Iv.findViewById(R.id.textView);
          Intrinsics.checkExpressionValueIsNotNull(pos5_textView, "it.textView");
          pos5_textView.setText(ModuleEpgGroupExtKt.getText(group, 6));
          pos5Iv.setOnFocusChangeListener(getScaleCursorAdapter());
          pos5Iv.setOnClickListener(new ViewModuleA2ClickListener(new _Pos5ClickAction()));
        }

        BlurTextImageView pos6Iv = (BlurTextImageView) itemView.findViewById(R.id.pos6Iv);
        if (pos6Iv != null) {
          loadImage(7, pos6Iv);
          TextView pos6_textView = (TextView) pos6Iv.findViewById(R.id.textView);
          Intrinsics.checkExpressionValueIsNotNull(pos6_textView, "it.textView");
          pos6_textView.setText(ModuleEpgGroupExtKt.getText(group, 7));
          pos6Iv.setOnFocusChangeListener(getScaleCursorAdapter());
          pos6Iv.setOnClickListener(new ViewModuleA2ClickListener(new _Pos6ClickAction()));
        }

        BlurTextImageView pos7Iv = (BlurTextImageView) itemView.findViewById(R.id.pos7Iv);
        if (pos7Iv != null) {
          loadImage(8, pos7Iv);
          TextView pos7_textView = (TextView) pos7Iv.findViewById(R.id.textView);
          Intrinsics.checkExpressionValueIsNotNull(pos7_textView, "it.textView");
          pos7_textView.setText(ModuleEpgGroupExtKt.getText(group, 8));
          pos7Iv.setOnFocusChangeListener(getScaleCursorAdapter());
          pos7Iv.setOnClickListener(new ViewModuleA2ClickListener(new _Pos7ClickAction()));
        }

      }
    }

  }

  public static final class Holder extends RecyclerView.ViewHolder {
    
    public Holder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }

  }

  /**
   * Both values are read from group when the click happens. The log slot is one-based, so position
   * 5 is logged as 6, and the same code is passed to addClickLog and PageJump.
   */
  private final void jump(int position) {
    addClickLog(position + 1, ModuleEpgGroupExtKt.getCode(group, position));
    PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(group, position), ModuleEpgGroupExtKt.getCode(group, position));
  }
  
  /**
   * Plain image views get the entry image through ImageHelper, with corners rounded to the px6
   * dimension.
   */
  private final void loadImage(int position, ImageView imageView) {
    ImageHelper.INSTANCE.loadRoundCorner(mContext, ModuleEpgGroupExtKt.getImgUrl(group, position), DimensionsKt.dimen(mContext, R.dimen.px6), imageView);
  }
  
  /**
   * BlurTextImageView draws its own background from the entry URL instead of going through
   * ImageHelper.
   */
  private final void loadImage(int position, BlurTextImageView imageView) {
    imageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(group, position));
  }

  /**
   * The first call creates the adapter through _ScaleCursorAdapterFactory, and later calls return
   * the same object. Every tile in this module therefore shares one focus listener.
   */
  private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
    Lazy delegate = scaleCursorAdapterDelegate;
    KProperty property = delegatedProperties[0];
    return (SingletonScaleCursorAdapter) delegate.getValue();
  }

  /**
   * Does nothing before onCreateViewHolder has set mRootView. After that, focus goes to the
   * pin-yin tile, the same view that getDefaultFocus returns.
   */
  @Override
  public void resetFocus() {
    View view = mRootView;
    if (view != null) {
      ImageView imageView = (ImageView) view.findViewById(R.id.pos1PinYin);
      if (imageView != null) {
        imageView.requestFocus();
      }
    }

  }

  @Override
  public View getDefaultFocus() {
    View view = mRootView;
    // Returns null until the layout has been inflated, or if the layout has no pos1PinYin.
    return (View) (view != null ? (ImageView) view.findViewById(R.id.pos1PinYin) : null);
  }

  public final Group getGroup() {
    return this.group;
  }

  public final void setGroup(Group group) {
    Intrinsics.checkParameterIsNotNull(group, "<set-?>");
    this.group = group;
  }

  private Group group;
  private final Lazy scaleCursorAdapterDelegate = LazyKt.lazy(new _ScaleCursorAdapterFactory());

  /**
   * Metadata for the lazy delegate. Index 0 is the scaleCursorAdapter entry that
   * getScaleCursorAdapter reads.
   */
  static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleA2.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};

/**
 * Opens the page of type TYPE_PINYIN_CHOOSE_SONG with an empty code and ignores the clicked view.
 */
@SuppressWarnings("NAME_SHADOWING")
  public final class _PinYinClickAction extends Lambda implements Function1 {

    /**
     * Generic entry that ViewModuleA2ClickListener calls. It casts the argument to View and
     * returns Unit.INSTANCE, the non-null result the listener requires. The actions below follow
     * the same pattern.
     */
    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      PageJump.jump(mContext, "TYPE_PINYIN_CHOOSE_SONG", "");
    }
    
    _PinYinClickAction() {
      super(1);
    }
  }

/**
 * Opens the page of type TYPE_ARTIST_CHOOSE_SONG with an empty code.
 */
@SuppressWarnings("NAME_SHADOWING")
  public final class _ArtistClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      PageJump.jump(mContext, "TYPE_ARTIST_CHOOSE_SONG", "");
    }
    
    _ArtistClickAction() {
      super(1);
    }
  }

/**
 * Opens the page of type TYPE_CHOSEN_SONG_LIST with an empty code.
 */
@SuppressWarnings("NAME_SHADOWING")
  public final class _SelectedSongsClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      PageJump.jump(mContext, "TYPE_CHOSEN_SONG_LIST", "");
    }
    
    _SelectedSongsClickAction() {
      super(1);
    }
  }

/**
 * Each PosN action calls jump with group index N plus one. This action uses entry 3, and
 * _Pos7ClickAction uses entry 8, matching the images loaded in onBindViewHolder.
 */
@SuppressWarnings("NAME_SHADOWING")
  public final class _Pos2ClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      jump(3);
    }
    
    _Pos2ClickAction() {
      super(1);
    }
  }

@SuppressWarnings("NAME_SHADOWING")
  public final class _Pos3ClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      jump(4);
    }
    
    _Pos3ClickAction() {
      super(1);
    }
  }

@SuppressWarnings("NAME_SHADOWING")
  public final class _Pos4ClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      jump(5);
    }
    
    _Pos4ClickAction() {
      super(1);
    }
  }

@SuppressWarnings("NAME_SHADOWING")
  public final class _Pos5ClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      jump(6);
    }
    
    _Pos5ClickAction() {
      super(1);
    }
  }

@SuppressWarnings("NAME_SHADOWING")
  public final class _Pos6ClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      jump(7);
    }
    
    _Pos6ClickAction() {
      super(1);
    }
  }

@SuppressWarnings("NAME_SHADOWING")
  public final class _Pos7ClickAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object it) {
      invoke((View) it);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      jump(8);
    }
    
    _Pos7ClickAction() {
      super(1);
    }
  }


}
