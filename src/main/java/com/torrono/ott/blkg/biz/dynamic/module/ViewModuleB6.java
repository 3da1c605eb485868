/*
 * Renders a waterfall module from the module_b6 layout with four image tiles taken from group
 * entries 0 to 3 and two song ranking lists driven by entries 4 and 5. onCreateViewHolder inflates
 * the layout into mRootView. onBindViewHolder then fills the title and tiles, wires focus scaling
 * and click jumps, and asks the lazily built presenter for both ranking lists. The presenter
 * answers through onShowSongRankingList, which matches the returned code against entry 4 or 5 to
 * choose which list's four rows to fill. Every step reads the shared group, mContext and
 * mRootView, so the layout must be inflated before ranking results arrive.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.IRankingListView;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.RankingListPresenter;
import com.torrono.ott.blkg.biz.dynamic.widget.GetAllItemView;
import com.torrono.ott.blkg.biz.dynamic.widget.SongItemView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SignUserBean;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.epg.Group;

import java.util.List;

import org.jetbrains.anko.DimensionsKt;

/**
 * @description 布局：View Waterfall
 */
public final class ViewModuleB6 extends AbsWaterfallModule<ViewModuleB6.Holder> implements IRankingListView {

	/**
	 * 延迟属性描述（scaleCursorAdapter、presenter）
	 */
	static final KProperty[] $$delegatedProperties;

	/**
	 * 数据组
	 */
	private Group group;

	public final Group getGroup() {
		return group;
	}

	/**
	 * The non-null check throws on null. Replacing the group only affects later binds and later
	 * code matching; views that are already bound are not refreshed.
	 */
	public final void setGroup(Group group) {
		Intrinsics.checkParameterIsNotNull(group, "<set-?>");
		this.group = group;
	}

	/**
	 * 缩放焦点动画适配器
	 */
	private final Lazy scaleCursorAdapter$delegate = LazyKt.lazy((Function0) new Function0<SingletonScaleCursorAdapter>() {

		// Runs once, on the first getScaleCursorAdapter call, and reads mContext at that moment.
		@Override
		public final SingletonScaleCursorAdapter invoke() {
			return SingletonScaleCursorAdapter.getInstance(ViewModuleB6.this.mContext);
		}
	});

	/**
	 * LazyKt.lazy defaults to synchronized initialization, so all four tiles share the one adapter
	 * instance as their focus listener.
	 */
	private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
		Lazy delegate = this.scaleCursorAdapter$delegate;
		KProperty property = $$delegatedProperties[0];
		return (SingletonScaleCursorAdapter) delegate.getValue();
	}

	/**
	 * 视图层方法实现
	 */
	@Override
	public void onShowSongRankingList(String code, List<? extends LiteSong> songs) {
		// A null argument throws IllegalArgumentException before any view is touched.
		Intrinsics.checkParameterIsNotNull(code, "code");
		Intrinsics.checkParameterIsNotNull(songs, "songs");
		// The code selects the target list. A code equal to entry 4's code fills the list1 rows
		// and logs clicks as 5. A code equal to entry 5's code fills the list2 rows and logs
		// clicks as 6. Any other code is ignored.
		if (Intrinsics.areEqual(code, ModuleEpgGroupExtKt.getCode(this.group, 4))) {

			// 1
			if (songs.size() >= 1) {
				// mRootView stays null until onCreateViewHolder has inflated the layout, and a
				// result arriving before then fills nothing.
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list1SongView1 = (SongItemView) mRootView.findViewById(R.id.list1SongView1);
					if (list1SongView1 != null) {
						LiteSong song = songs.get(0);
						// The image path is appended to BaseConfig.BASE_PATH by plain string
						// concatenation.
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						// A null name or artist throws IllegalStateException here, before the row
						// is bound.
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list1SongView1.bindData(imgUrl, name, artist);
						// The listener captures this song, so a later click plays the song bound
						// at that moment even if the list has been reloaded since.
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								// Every list1 row logs index 5, the same index as the list1 "get
								// all" button (jump(4) logs 4 + 1).
								onJumpSong(song, 5);
							}
						});
						list1SongView1.setOnClickListener(clickListener);
					}
				}
			}
			// 2
			if (songs.size() >= 2) {
				// Same steps as row 1, using the second song.
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list1SongView2 = (SongItemView) mRootView.findViewById(R.id.list1SongView2);
					if (list1SongView2 != null) {
						LiteSong song = songs.get(1);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list1SongView2.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								onJumpSong(song, 5);
							}
						});
						list1SongView2.setOnClickListener(clickListener);
					}
				}
			}
			// 3
			if (songs.size() >= 3) {
				// Same steps as row 1, using the third song.
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list1SongView3 = (SongItemView) mRootView.findViewById(R.id.list1SongView3);
					if (list1SongView3 != null) {
						LiteSong song = songs.get(2);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list1SongView3.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								onJumpSong(song, 5);
							}
						});
						list1SongView3.setOnClickListener(clickListener);
					}
				}
			}

			// 4
			if (songs.size() >= 4) {
				// Same steps as row 1, using the fourth song.
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list1SongView4 = (SongItemView) mRootView.findViewById(R.id.list1SongView4);
					if (list1SongView4 != null) {
						LiteSong song = songs.get(3);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list1SongView4.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								onJumpSong(song, 5);
							}
						});
						list1SongView4.setOnClickListener(clickListener);
					}
				}
			}
		} else if (Intrinsics.areEqual(code, ModuleEpgGroupExtKt.getCode(this.group, 5))) {
			// 1
			if (songs.size() >= 1) {
				// The list2 rows repeat the list1 steps but use the list2 view ids.
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list2SongView1 = (SongItemView) mRootView.findViewById(R.id.list2SongView1);
					if (list2SongView1 != null) {
						LiteSong song = songs.get(0);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list2SongView1.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								// Every list2 row logs index 6, matching the list2 "get all"
								// button (jump(5) logs 5 + 1).
								onJumpSong(song, 6);
							}
						});
						list2SongView1.setOnClickListener(clickListener);
					}
				}
			}
			// 2
			if (songs.size() >= 2) {
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list2SongView2 = (SongItemView) mRootView.findViewById(R.id.list2SongView2);
					if (list2SongView2 != null) {
						LiteSong song = songs.get(1);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list2SongView2.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								onJumpSong(song, 6);
							}
						});
						list2SongView2.setOnClickListener(clickListener);
					}
				}
			}
			// 3
			if (songs.size() >= 3) {
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list2SongView3 = (SongItemView) mRootView.findViewById(R.id.list2SongView3);
					if (list2SongView3 != null) {
						LiteSong song = songs.get(2);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list2SongView3.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								onJumpSong(song, 6);
							}
						});
						list2SongView3.setOnClickListener(clickListener);
					}
				}
			}
			// 4
			if (songs.size() >= 4) {
				View mRootView = this.mRootView;
				if (mRootView != null) {
					SongItemView list2SongView4 = (SongItemView) mRootView.findViewById(R.id.list2SongView4);
					if (list2SongView4 != null) {
						LiteSong song = songs.get(3);
						String imgUrl = BaseConfig.BASE_PATH + song.getImg();
						String name = song.getName();
						Intrinsics.checkExpressionValueIsNotNull(name, "song.name");
						String artist = song.getArtist();
						Intrinsics.checkExpressionValueIsNotNull(artist, "song.artist");
						list2SongView4.bindData(imgUrl, name, artist);
						ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

							@Override
							public Object invoke(Object obj) {
								invoke((View) obj);
								return Unit.INSTANCE;
							}

							public final void invoke(View view) {
								onJumpSong(song, 6);
							}
						});
						list2SongView4.setOnClickListener(clickListener);
					}
				}
			}
		}
	}

	/**
	 * The SongBean is built only to supply the code for the click log. Navigation uses the
	 * "play_song" type with the LiteSong itself serialized by PageJump.toJson. A null toSongBean
	 * result throws IllegalStateException before anything is logged.
	 */
	final void onJumpSong(LiteSong song, int index) {
		SongBean bean = song.toSongBean();
		Intrinsics.checkExpressionValueIsNotNull(bean, "song.toSongBean()");
		addClickLog(index, bean.getCode());
		Context context = this.mContext;
		Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
		PageJump.jump(context, "play_song", PageJump.toJson(song));
	}

	@Override
	public void onShowStatisticRankingList(String type, List<? extends SignUserBean> signUsers) {
		Intrinsics.checkParameterIsNotNull(type, "type");
		Intrinsics.checkParameterIsNotNull(signUsers, "signUsers");
	}

	/**
	 * 表现层
	 */
	private final Lazy presenter$delegate = LazyKt.lazy((Function0) new Function0<RankingListPresenter>() {

		@Override
		public final RankingListPresenter invoke() {
			// The presenter is built on the first ranking request and holds this module as its
			// view. That is how its results come back into onShowSongRankingList.
			return new RankingListPresenter((IRankingListView) ViewModuleB6.this);
		}
	});

	private final RankingListPresenter getPresenter() {
		Lazy delegate = this.presenter$delegate;
		KProperty property = $$delegatedProperties[1];
		return (RankingListPresenter) delegate.getValue();
	}

	/**
	 * 构造函数
	 */
	public ViewModuleB6(Context context, Group group, String sourceType, String sourceCode) {
		super(context, sourceType, sourceCode, "", true);
		// Java requires the super call first, so a null argument throws only after the base
		// constructor has already run.
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(group, "group");
		Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
		Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
		// The group must be stored before any bind or ranking request, because they all read
		// entries from it.
		this.group = group;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent) {
		// The inflated root is read back from mRootView, not from a return value. If mRootView is
		// still null, the check below throws IllegalStateException.
		inflateLayout(R.layout.module_b6, parent, false);
		View view = this.mRootView;
		Intrinsics.checkExpressionValueIsNotNull(view, "mRootView");
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder) {
		TextView titleTv;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		ImageView bgIv1;
		GetAllItemView list1GetAllView;
		ImageView bgIv2;
		GetAllItemView list2GetAllView;
		// With a null holder or itemView nothing is bound. Every later view is looked up by id and
		// skipped when absent, so a layout without some of these views still binds the rest.
		if (holder != null && holder.itemView != null) {
			View itemView = holder.itemView;
			if ((titleTv = (TextView) itemView.findViewById(R.id.titleTv)) != null) {
				// The title comes from the group's module name.
				titleTv.setText(ModuleEpgGroupExtKt.getModuleName(this.group));
			}
			if ((image1 = (ImageView) itemView.findViewById(R.id.image1)) != null) {
				// Tile i shows the image of group entry i, so the four tiles map to entries 0 to
				// 3.
				loadImage(0, image1);
				image1.setOnFocusChangeListener(getScaleCursorAdapter());
				ViewModuleB6ClickListener clickListener = new ViewModuleB6ClickListener(new Function1() {

					@Override
					public Object invoke(Object obj) {
						invoke((View) obj);
						return Unit.INSTANCE;
					}

					public final void invoke(View view) {
						// Opens entry 0 and logs the click as 1, because jump adds one to the
						// index.
						jump(0);
					}
				});
				image1.setOnClickListener(clickListener);
			}
			// Same wiring as image1, for entry 1.
			if ((image2 = (ImageView) itemView.findViewById(R.id.image2)) != null) {
				loadImage(1, image2);
				image2.setOnFocusChangeListener(getScaleCursorAdapter());
				ViewModuleB6ClickListener clickListener2 = new ViewModuleB6ClickListener(new Function1() {

					@Override
					public Object invoke(Object obj) {
						invoke((View) obj);
						return Unit.INSTANCE;
					}

					public final void invoke(View view) {
						jump(1);
					}
				});
				image2.setOnClickListener(clickListener2);
			}
			// Same wiring as image1, for entry 2.
			if ((image3 = (ImageView) itemView.findViewById(R.id.image3)) != null) {
				loadImage(2, image3);
				image3.setOnFocusChangeListener(getScaleCursorAdapter());
				ViewModuleB6ClickListener clickListener3 = new ViewModuleB6ClickListener(new Function1() {

					@Override
					public Object invoke(Object obj) {
						invoke((View) obj);
						return Unit.INSTANCE;
					}

					public final void invoke(View view) {
						jump(2);
					}
				});
				image3.setOnClickListener(clickListener3);
			}
			// Same wiring as image1, for entry 3.
			if ((image4 = (ImageView) itemView.findViewById(R.id.image4)) != null) {
				loadImage(3, image4);
				image4.setOnFocusChangeListener(getScaleCursorAdapter());
				ViewModuleB6ClickListener clickListener4 = new ViewModuleB6ClickListener(new Function1() {

					@Override
					public Object invoke(Object obj) {
						invoke((View) obj);
						return Unit.INSTANCE;
					}

					public final void invoke(View view) {
						jump(3);
					}
				});
				image4.setOnClickListener(clickListener4);
			}
			// The request is sent on every bind, so each rebind asks for the list again. The rows
			// are filled later through onShowSongRankingList, which looks them up in mRootView
			// rather than in this holder.
			if (itemView.findViewById(R.id.rankingListLl1) != null) {
				getSongRankingListAsync(4);
			}
			if ((bgIv1 = (ImageView) itemView.findViewById(R.id.bgIv1)) != null) {
				// The first list's background comes from entry 4's image, loaded without rounded
				// corners.
				ImageHelper.INSTANCE.load(this.mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, 4), bgIv1);
			}
			if ((list1GetAllView = (GetAllItemView) itemView.findViewById(R.id.list1GetAllView)) != null) {
				ViewModuleB6ClickListener clickListener5 = new ViewModuleB6ClickListener(new Function1() {

					@Override
					public Object invoke(Object obj) {
						invoke((View) obj);
						return Unit.INSTANCE;
					}

					public final void invoke(View view) {
						// Opens entry 4 and logs 5, the same index the list1 song rows log.
						jump(4);
					}
				});
				list1GetAllView.setOnClickListener(clickListener5);
			}
			// Same flow as the first list, for entry 5, whose code the callback matches to the
			// list2 rows.
			if (itemView.findViewById(R.id.rankingListLl2) != null) {
				getSongRankingListAsync(5);
			}
			if ((bgIv2 = (ImageView) itemView.findViewById(R.id.bgIv2)) != null) {
				ImageHelper.INSTANCE.load(this.mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, 5), bgIv2);
			}
			if ((list2GetAllView = (GetAllItemView) itemView.findViewById(R.id.list2GetAllView)) != null) {
				ViewModuleB6ClickListener clickListener6 = new ViewModuleB6ClickListener(new Function1() {

					@Override
					public Object invoke(Object obj) {
						invoke((View) obj);
						return Unit.INSTANCE;
					}

					public final void invoke(View view) {
						// Opens entry 5 and logs 6, the same index the list2 song rows log.
						jump(5);
					}
				});
				list2GetAllView.setOnClickListener(clickListener6);
			}
		}
	}

	/**
	 * Loads a group entry's image with rounded corners. The radius is the R.dimen.px6 resource
	 * converted to pixels by Anko's dimen.
	 */
	private final void loadImage(int index, ImageView imageView) {
		ImageHelper imageHelper = ImageHelper.INSTANCE;
		Context context = this.mContext;
		String imgUrl = ModuleEpgGroupExtKt.getImgUrl(this.group, index);
		Context context2 = this.mContext;
		Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
		imageHelper.loadRoundCorner(context, imgUrl, DimensionsKt.dimen(context2, R.dimen.px6), imageView);
	}

	/**
	 * The log index is one-based. For example, index 3 logs 4 with entry 3's code, then navigates
	 * using entry 3's type and code.
	 */
	private final void jump(int index) {
		addClickLog(index + 1, ModuleEpgGroupExtKt.getCode(this.group, index));
		Context context = this.mContext;
		Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
		PageJump.jump(context, ModuleEpgGroupExtKt.getType(this.group, index), ModuleEpgGroupExtKt.getCode(this.group, index));
	}

	private final void getSongRankingListAsync(int index) {
		// Passes the entry's code, text and type. The code is the value the callback later
		// compares against. The final argument is 4, and each list has four rows to fill.
		getPresenter().requestSongRankingList(ModuleEpgGroupExtKt.getCode(this.group, index), ModuleEpgGroupExtKt.getText(this.group, index), ModuleEpgGroupExtKt.getType(this.group, index), 4);
	}

	/**
	 * Holds only the root view. All child views are looked up again on each bind.
	 */
	public static final class Holder extends RecyclerView.ViewHolder {

		public Holder(View view) {
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "view");
		}
	}

	static {
		// Index 0 describes scaleCursorAdapter and index 1 describes presenter, matching the
		// indices read in the two getters.
		KProperty[] properties = new KProperty[2];
		properties[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleB6.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"));
		properties[1] = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleB6.class), "presenter", "getPresenter()Lcom/torrono/ott/blkg/biz/dynamic/RankingListPresenter;"));
		$$delegatedProperties = properties;
	}
}
