/*
 * A waterfall module that shows four ranking lists side by side, all configured from one EPG
 * group. Binding sets the title, loads four backgrounds and splits each of the group's four texts
 * on "@": part 1 becomes the list's description and part 0 the list's type key. Each key is stored
 * in types and then requested from a lazily built presenter. Results come back through
 * onShowStatisticRankingList, which matches the type against types to pick which of the four
 * RankingListViews receives the users. Because of this, the keys must be stored in types before
 * the request that answers them.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlin.Unit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.IRankingListView;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.RankingListPresenter;
import com.torrono.ott.blkg.biz.dynamic.widget.RankingListView;
import com.torrono.ott.blkg.common.extension.AnyExtKt;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SignUserBean;
import com.torrono.tv.lib.core.net.response.epg.Group;

import java.util.List;

import org.jetbrains.anko.DimensionsKt;

/**
 * 榜单区
 */
public final class ViewModuleB4 extends AbsWaterfallModule<ViewModuleB4.Holder> implements IRankingListView {

  /**
   * Lazy holder for the shared scale cursor adapter; the adapter is fetched with mContext only on
   * the first getScaleCursorAdapter call.
   */
  private final Lazy scaleCursorAdapterDelegate;
  /**
   * Lazy holder for the presenter; it is built on the first getPresenter call and then reused,
   * with this module passed in as its IRankingListView callback.
   */
  private final Lazy presenterDelegate;
  /**
   * One type key per slot: index 0..3 maps to rankingListView1..4. onBindViewHolder writes the
   * keys and onShowStatisticRankingList reads them to route results.
   */
  private final String[] types;

  /**
   * Supplies the title, image URLs and texts; it is read on every bind, so a group set later takes
   * effect at the next bind.
   */
  private Group group;

  public final Group getGroup() {
    return group;
  }

  /**
   * The Kotlin non-null check throws on a null group, so this field never holds null through the
   * setter.
   */
  public final void setGroup(Group group) {
    Intrinsics.checkParameterIsNotNull(group, "<set-?>");
    this.group = group;
  }

  /**
   * Every argument is checked non-null, and an exception is thrown if any is null. The presenter
   * and adapter are not created here; only their lazy suppliers are built.
   */
  public ViewModuleB4(Context context, Group group, String sourceType, String sourceCode) {
    super(context, sourceType, sourceCode, "", true);

    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(group, "group");
    Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
    Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");

    this.group = group;

    class ScaleCursorAdapterSupplier extends Lambda<SingletonScaleCursorAdapter> implements Function0<SingletonScaleCursorAdapter> {

      @Override
      public final SingletonScaleCursorAdapter invoke() {
        // mContext is read when the lazy value is first requested, not when the supplier is
        // created.
        return SingletonScaleCursorAdapter.getInstance(mContext);
      }

      ScaleCursorAdapterSupplier() {
        super(0);
      }
    }

    scaleCursorAdapterDelegate = LazyKt.lazy(new ScaleCursorAdapterSupplier());

    class PresenterSupplier extends Lambda<RankingListPresenter> implements Function0<RankingListPresenter> {

      @Override
      public final RankingListPresenter invoke() {
        return new RankingListPresenter(ViewModuleB4.this);
      }

      PresenterSupplier() {
        super(0);
      }
    }

    presenterDelegate = LazyKt.lazy(new PresenterSupplier());
    // Prefills every slot with an empty string, so types holds non-null keys before the first bind
    // stores the real ones.
    String[] ss = new String[4];
    int length = ss.length;
    for (int i = 0; i < length; i++) {
      ss[i] = "";
    }
    types = ss;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent) {
    // inflateLayout fills mRootView, which is read next; a null root fails the check with an
    // exception rather than producing a holder around null.
    inflateLayout(R.layout.module_b4, parent, false);
    View mRootView = this.mRootView;
    Intrinsics.checkExpressionValueIsNotNull(mRootView, "mRootView");
    return new Holder(mRootView);
  }

  @Override
  public void onBindViewHolder(Holder holder) {
    // If the holder or its itemView is null, nothing is bound and no ranking request is made.
    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        TextView titleTv = (TextView) itemView.findViewById(R.id.titleTv);
        if (titleTv != null) {
          String moduleName = ModuleEpgGroupExtKt.getModuleName(group);
          titleTv.setText(moduleName);
        }

        RankingListView rankingListView1 = (RankingListView) itemView.findViewById(R.id.rankingListView1);
        // Each list's "all" click is logged with the list's 1-based position (1..4) and the type
        // string the view reports.
        rankingListView1.setOnAllClickListener(new RankingListView.OnAllClickListener() {
          @Override
          public void onAllClick(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            addClickLog(1, type);
          }
        });
        RankingListView rankingListView2 = (RankingListView) itemView.findViewById(R.id.rankingListView2);
        rankingListView2.setOnAllClickListener(new RankingListView.OnAllClickListener() {
          @Override
          public void onAllClick(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            addClickLog(2, type);
          }
        });
        RankingListView rankingListView3 = (RankingListView) itemView.findViewById(R.id.rankingListView3);
        rankingListView3.setOnAllClickListener(new RankingListView.OnAllClickListener() {
          @Override
          public void onAllClick(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            addClickLog(3, type);
          }
        });
        RankingListView rankingListView4 = (RankingListView) itemView.findViewById(R.id.rankingListView4);
        rankingListView4.setOnAllClickListener(new RankingListView.OnAllClickListener() {
          @Override
          public void onAllClick(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            addClickLog(4, type);
          }
        });

        ((RankingListView) itemView.findViewById(R.id.rankingListView1)).loadBg(
            ModuleEpgGroupExtKt.getImgUrl(group, 0));
        ((RankingListView) itemView.findViewById(R.id.rankingListView2)).loadBg(
            ModuleEpgGroupExtKt.getImgUrl(group, 1));
        ((RankingListView) itemView.findViewById(R.id.rankingListView3)).loadBg(
            ModuleEpgGroupExtKt.getImgUrl(group, 2));
        ((RankingListView) itemView.findViewById(R.id.rankingListView4)).loadBg(
            ModuleEpgGroupExtKt.getImgUrl(group, 3));

        // Each text is expected as "type@description"
        try {
          // Example: the text "weekly@Top singers" splits into ["weekly", "Top singers"], and "Top
          // singers" is shown. A text without "@" gives a one-element list, so get(1) throws. The
          // catch below logs the error, and descriptions after the failing one stay unset.
          TextView descriptionTv1 = (TextView) itemView.findViewById(R.id.descriptionTv1);
          Intrinsics.checkExpressionValueIsNotNull(descriptionTv1, "descriptionTv1");

          // A limit of 0 means no limit, so "a@b@c" yields three parts and only "b" is shown as
          // the description.
          List<String> text = StringsKt.split(ModuleEpgGroupExtKt.getText(group, 0),
              new String[]{"@"}, false, 0);
          String description1 = text.get(1);
          descriptionTv1.setText(description1);

          TextView descriptionTv2 = (TextView) itemView.findViewById(R.id.descriptionTv2);
          Intrinsics.checkExpressionValueIsNotNull(descriptionTv2, "descriptionTv2");

          descriptionTv2.setText(StringsKt.split(ModuleEpgGroupExtKt.getText(group, 1),
              new String[]{"@"}, false, 0).get(1));

          TextView descriptionTv3 = (TextView) itemView.findViewById(R.id.descriptionTv3);
          Intrinsics.checkExpressionValueIsNotNull(descriptionTv3, "descriptionTv3");

          descriptionTv3.setText(StringsKt.split(ModuleEpgGroupExtKt.getText(group, 2),
              new String[]{"@"}, false, 0).get(1));

          TextView descriptionTv4 = (TextView) itemView.findViewById(R.id.descriptionTv4);
          Intrinsics.checkExpressionValueIsNotNull(descriptionTv4, "descriptionTv4");

          descriptionTv4.setText(StringsKt.split(ModuleEpgGroupExtKt.getText(group, 3),
              new String[]{"@"}, false, 0).get(1));
        } catch (Exception ex) {
          // The stack trace and a debug message about malformed configured data are logged, and
          // binding continues with the type requests below.
          ex.printStackTrace();
          AnyExtKt.logD(itemView,
              "运营配置的数据格式不对, " + Unit.INSTANCE);
        }

        // Part 0 is the type key; a text without "@" splits into just itself, so the whole text
        // becomes the key. The key is stored before the request so that the response can be routed
        // back to slot 0.
        String s = StringsKt.split(ModuleEpgGroupExtKt.getText(group, 0),
            new String[]{"@"}, false, 0).get(0);
        types[0] = s;
        // The first call creates the presenter through the lazy delegate; all four requests pass
        // the same second argument, 4.
        getPresenter().requestStatisticRankingList(s, 4);

        String s1 = StringsKt.split(ModuleEpgGroupExtKt.getText(group, 1),
            new String[]{"@"}, false, 0).get(0);
        types[1] = s1;
        getPresenter().requestStatisticRankingList(s1, 4);

        String s2 = StringsKt.split(ModuleEpgGroupExtKt.getText(group, 2),
            new String[]{"@"}, false, 0).get(0);
        types[2] = s2;
        getPresenter().requestStatisticRankingList(s2, 4);

        String s3 = StringsKt.split(ModuleEpgGroupExtKt.getText(group, 3),
            new String[]{"@"}, false, 0).get(0);
        types[3] = s3;
        getPresenter().requestStatisticRankingList(s3, 4);
      }
    }
  }

  /**
   * Loads the group image at the given index into imageView with rounded corners, using the px6
   * dimension converted to pixels for the radius.
   */
  private final void loadImage(int index, ImageView imageView) {
    ImageHelper helper = ImageHelper.INSTANCE;
    Context context = mContext;
    String imgUrl = ModuleEpgGroupExtKt.getImgUrl(this.group, index);
    Context ctx = mContext;
    Intrinsics.checkExpressionValueIsNotNull(ctx, "mContext");
    int radius = (int) DimensionsKt.dimen(ctx, R.dimen.px6);
    helper.loadRoundCorner(context, imgUrl, radius, imageView);
  }

  @Override
  public void onShowStatisticRankingList(String type, List<? extends SignUserBean> signUsers) {
    // Routing is first match wins. If two slots share a type, only the earlier list receives data,
    // and a type matching no slot is dropped. A missing root view or list view also skips binding.
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(signUsers, "signUsers");
    if (Intrinsics.areEqual(type, types[0])) {
      View mRootView = this.mRootView;
      if (mRootView != null) {
        RankingListView rankingListView1 = (RankingListView) mRootView.findViewById(R.id.rankingListView1);
        if (rankingListView1 != null) {
          rankingListView1.bindData(type, signUsers);
        }
      }
    } else if (Intrinsics.areEqual(type, types[1])) {
      View mRootView = this.mRootView;
      if (mRootView != null) {
        RankingListView rankingListView2 = (RankingListView) mRootView.findViewById(R.id.rankingListView2);
        if (rankingListView2 != null) {
          rankingListView2.bindData(type, signUsers);
        }
      }
    } else if (Intrinsics.areEqual(type, types[2])) {
      View mRootView = this.mRootView;
      if (mRootView != null) {
        RankingListView rankingListView3 = (RankingListView) mRootView.findViewById(R.id.rankingListView3);
        if (rankingListView3 != null) {
          rankingListView3.bindData(type, signUsers);
        }
      }
    } else {
      if (Intrinsics.areEqual(type, types[3])) {
        View mRootView = this.mRootView;
        if (mRootView != null) {
          RankingListView rankingListView4 = (RankingListView) mRootView.findViewById(R.id.rankingListView4);
          if (rankingListView4 != null) {
            rankingListView4.bindData(type, signUsers);
          }
        }
      }
    }
  }

  @Override
  public void onShowSongRankingList(String code, List<? extends LiteSong> songs) {
    Intrinsics.checkParameterIsNotNull(code, "code");
    Intrinsics.checkParameterIsNotNull(songs, "songs");
  }

  /**
   * The lazy delegate returns the same presenter on every call after the first.
   */
  private final RankingListPresenter getPresenter() {
    Lazy delegate = presenterDelegate;
    KProperty property = delegatedProperties[1];
    return (RankingListPresenter) delegate.getValue();
  }

  /**
   * Property references for the two lazy members: index 0 is scaleCursorAdapter and index 1 is
   * presenter, matching the indices used by the getters.
   */
  static final KProperty[] delegatedProperties;

  private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
    Lazy delegate = scaleCursorAdapterDelegate;
    KProperty property = delegatedProperties[0];
    return (SingletonScaleCursorAdapter) delegate.getValue();
  }

  /**
   * Holds no cached views; binding looks views up on itemView each time.
   */
  public static final class Holder extends RecyclerView.ViewHolder {

    public Holder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }
  }

  static {
    // The order of entries here must match the indices read in getScaleCursorAdapter and
    // getPresenter.
    KProperty[] properties = new KProperty[2];
    KProperty scaleCursorAdapterProperty = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleB4.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"));
    properties[0] = scaleCursorAdapterProperty;
    KProperty presenterProperty = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleB4.class), "presenter", "getPresenter()Lcom/torrono/ott/blkg/biz/dynamic/RankingListPresenter;"));
    properties[1] = presenterProperty;
    delegatedProperties = properties;
  }
}
