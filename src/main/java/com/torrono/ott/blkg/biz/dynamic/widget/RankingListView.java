/*
 * Builds a ranking panel: a background image with a column of four ranked user rows and a trailing
 * view-all entry drawn over it. Each child view and size is built through a Lazy holder, and the
 * constructor forces all of them by adding the views to the layout, so the rows exist before any
 * data arrives. bindData stores the ranking type, fills rows from the user list and hides the
 * unused ones. The view-all entry later reads that stored type to open the full ranking page and
 * notify the optional listener. loadBg fills the background separately.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.enums.StatisticRankingEnum;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.ott.blkg.views.RoundAngleFrameLayout;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.SignUserBean;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;

/**
 * 排行榜
 */
public final class RankingListView extends RoundAngleFrameLayout {

    /**
     * Each holder below builds its value on the first call of its getter and hands back that same
     * instance on later calls; the getter reads it through Lazy.getValue.
     */
    private final Lazy px15$delegate;
    /**
     * One LayoutParams object is built once and given to all five rows, so every row shares its
     * width, height and margins.
     */
    private final Lazy itemLayoutParams$delegate;
    private final Lazy inflater$delegate;
    private final Lazy itemView1$delegate;
    private final Lazy itemView2$delegate;
    private final Lazy itemView3$delegate;
    private final Lazy itemView4$delegate;
    private final Lazy itemViewAll$delegate;
    private final Lazy container$delegate;
    private final Lazy bgIv$delegate;

    /**
     * Written by bindData and read on each view-all click; it stays null until bindData has run,
     * and a click does nothing while it is null.
     */
    String rankingType;
    /**
     * Optional; the click handler reads this field at click time, so a listener set after
     * construction still takes effect.
     */
    OnAllClickListener mOnAllClickListener;

    /**
     * Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
     */
    public RankingListView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Mask 4 keeps the given attrs and sets only defStyleAttr to 0.
     */
    public RankingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Default-argument constructor: bit 2 of mask selects a null attrs, bit 4 a zero defStyleAttr.
     */
    public RankingListView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * All ten holders are created first, and nothing is built yet; the addView calls at the end
     * then force them in dependency order.
     */
    public RankingListView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initializers call getContext, which is set by super() above, so they run safely once a
        // getter is first called.
        this.px15$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                Context context = RankingListView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                return DimensionsKt.dimen(context, R.dimen.px15);
            }
        });

        this.itemLayoutParams$delegate = LazyKt.lazy(new Function0<LinearLayout.LayoutParams>() {
            @Override
            public final LinearLayout.LayoutParams invoke() {
                Context context = RankingListView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // The row size comes from dimension resources: px250 wide and px70 high, both
                // resolved to pixels for the current display.
                int width = DimensionsKt.dimen(context, R.dimen.px250);
                Context context2 = RankingListView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                int height = DimensionsKt.dimen(context2, R.dimen.px70);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Margins are px15 left, right and bottom and zero on top, so stacked rows are
                // separated by exactly one px15 gap.
                layoutParams.setMargins(RankingListView.this.getPx15(), 0, RankingListView.this.getPx15(), RankingListView.this.getPx15());
                return layoutParams;
            }
        });

        this.inflater$delegate = LazyKt.lazy(new Function0<LayoutInflater>() {
            @Override
            public final LayoutInflater invoke() {
                // Uses the constructor's context argument, the same one passed to super().
                return LayoutInflater.from(context);
            }
        });

        this.itemView1$delegate = LazyKt.lazy(new Function0<View>() {
            @Override
            public final View invoke() {
                // Row params are set after inflating because inflateItem inflates with a null
                // root, which drops the root params of the row layout.
                View it = RankingListView.this.inflateItem();
                it.setLayoutParams(RankingListView.this.getItemLayoutParams());
                return it;
            }
        });

        this.itemView2$delegate = LazyKt.lazy(new Function0<View>() {
            @Override
            public final View invoke() {
                View it = RankingListView.this.inflateItem();
                it.setLayoutParams(RankingListView.this.getItemLayoutParams());
                return it;
            }
        });

        this.itemView3$delegate = LazyKt.lazy(new Function0<View>() {
            @Override
            public final View invoke() {
                View it = RankingListView.this.inflateItem();
                it.setLayoutParams(RankingListView.this.getItemLayoutParams());
                return it;
            }
        });

        this.itemView4$delegate = LazyKt.lazy(new Function0<View>() {
            @Override
            public final View invoke() {
                View it = RankingListView.this.inflateItem();
                it.setLayoutParams(RankingListView.this.getItemLayoutParams());
                return it;
            }
        });

        // The view-all entry gets the shared row params, so it is sized and spaced like a ranked
        // row.
        this.itemViewAll$delegate = LazyKt.lazy(new Function0<GetAllItemView>() {
            @Override
            public final GetAllItemView invoke() {
                GetAllItemView it = RankingListView.this.inflateAllItem();
                it.setLayoutParams(RankingListView.this.getItemLayoutParams());
                return it;
            }
        });

        this.container$delegate = LazyKt.lazy(new Function0<LinearLayout>() {
            @Override
            public final LinearLayout invoke() {
                LinearLayout it = new LinearLayout(context);
                // The column fills the whole frame and sits over the background image.
                it.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent()));
                // The rows stack in a column.
                it.setOrientation(LinearLayout.VERTICAL);
                Context context = it.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                int px50 = DimensionsKt.dimen(context, R.dimen.px50);
                // Only top padding of px50 is applied, pushing the first row down; the other sides
                // are zero.
                it.setPadding(0, px50, 0, 0);
                return it;
            }
        });

        this.bgIv$delegate = LazyKt.lazy(new Function0<ImageView>() {
            @Override
            public final ImageView invoke() {

                ImageView it = new ImageView(context);

                // The background also fills the frame, so the column and image cover the same
                // area.
                it.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent()));
                return it;
            }
        });
        // The background is added first, so the column, added last, draws on top of it in this
        // FrameLayout. Each getter call here forces its Lazy, so all views exist from construction
        // on.
        addView(getBgIv());
        LinearLayout container = getContainer();
        // Adding order sets the on-screen order top to bottom: ranks 1 to 4, then the view-all
        // entry.
        container.addView(getItemView1());
        container.addView(getItemView2());
        container.addView(getItemView3());
        container.addView(getItemView4());
        container.addView(getItemViewAll());
        addView(container);
    }

    /**
     * 填充单个项目布局
     */
    private View inflateItem() {
        // Inflating with a null root means the row is not attached and has no layout params until
        // the caller sets them.
        View it = getInflater().inflate(R.layout.item_ranking_list, null);
        final TextView numberTv = (TextView) it.findViewById(R.id.numberTv);
        Intrinsics.checkExpressionValueIsNotNull(numberTv, "it.numberTv");
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The font is loaded from assets on every call, so once per row; a missing asset makes
        // createFromAsset throw during construction.
        numberTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf"));
        return it;
    }

    /**
     * 全部项目布局
     */
    private GetAllItemView inflateAllItem() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Only setText and the click listener of this view are used here.
        final GetAllItemView it = new GetAllItemView(context);
        // The label comes from a string resource, so it follows the device locale.
        it.setText(it.getContext().getString(R.string.view_all_ranking_list));
        it.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                // The type is read when the click happens, so it reflects the latest bindData
                // call; before any bindData it is null and the click is ignored, listener
                // included.
                String rankingType = RankingListView.this.rankingType;
                if (rankingType != null) {
                    Context context = it.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    // The page jump runs first, and the listener is notified after it with the
                    // same type.
                    PageJump.jump(context, "TYPE_USER_RANKING_LIST", rankingType);

                    // With no listener set, the click still performs the jump.
                    if (RankingListView.this.mOnAllClickListener != null) {
                        RankingListView.OnAllClickListener listener;
                        listener = mOnAllClickListener;
                        listener.onAllClick(rankingType);
                    }
                }
            }
        });

        return it;
    }

    /**
     * Receives the ranking type that was active when the view-all entry was clicked.
     */
    public interface OnAllClickListener {
        public void onAllClick(String type);
    }

    public final void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        // A null argument throws here, so once a listener is set this method cannot clear it.
        Intrinsics.checkParameterIsNotNull(onAllClickListener, "onAllClickListener");
        mOnAllClickListener = onAllClickListener;
    }

    /**
     * 绑定用户数据
     */
    public final void bindData(String type, List<? extends SignUserBean> signUsers) {
        // Both arguments must be non-null, or the checks throw before any row changes.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(signUsers, "signUsers");
        // The type is stored before any row is touched, so the view-all click uses it even if a
        // later row throws.
        rankingType = type;
        TextView infoTv;
        CircleImageView circleImageView;
        TextView accountTv;
        String format;

        String format1;

        String format2;


        String format3;

        // Only the first four users are shown, and any extras are ignored. Rows past
        // signUsers.size() are hidden, and bound rows are shown again. An empty list hides every
        // row and updates the type.
        getItemView1().setVisibility(signUsers.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
        // Worked example: with three users, rows 1 to 3 become VISIBLE and row 4 INVISIBLE;
        // INVISIBLE keeps the row's space, so the view-all entry does not move up.
        if (signUsers.size() >= 1) {
            TextView numberTv = getItemView1().findViewById(R.id.numberTv);
            Intrinsics.checkExpressionValueIsNotNull(numberTv, "itemView1.numberTv");
            // The rank number is fixed per row by its position, not taken from the user data.
            numberTv.setText(String.valueOf(1));
            SignUserBean user = signUsers.get(0);

            String avatar = user.getAvatar();
            // A null avatar throws here, ending the call and leaving the later rows as they were
            // before this call.
            Intrinsics.checkExpressionValueIsNotNull(avatar, "user.avatar");
            circleImageView = getItemView1().findViewById(R.id.avatarIv);
            Intrinsics.checkExpressionValueIsNotNull(circleImageView, "itemView1.avatarIv");
            loadImage(avatar, circleImageView);

            accountTv = getItemView1().findViewById(R.id.accountTv);
            Intrinsics.checkExpressionValueIsNotNull(accountTv, "itemView1.accountTv");
            // The account text is shown exactly as the bean returns it.
            accountTv.setText(user.getEncryptName());

            infoTv = getItemView1().findViewById(R.id.infoTv);
            Intrinsics.checkExpressionValueIsNotNull(infoTv, "itemView1.infoTv");
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // The enum is looked up by type for each bound row; a type with no matching entry
            // returns null, and the check below throws.
            StatisticRankingEnum rankingEnum = StatisticRankingEnum.getInstanceByValue(type);
            Intrinsics.checkExpressionValueIsNotNull(rankingEnum, "StatisticRankingEnum.getInstanceByValue(type)");
            format = rankingEnum.getItemDescTemplate();
            Intrinsics.checkExpressionValueIsNotNull(format, "StatisticRankingEnum.get…ue(type).itemDescTemplate");
            Object[] args = new Object[]{user.getValue()};
            // The template is formatted with the user's value as its only argument; for a template
            // such as "%s pts" and a value of 30 the row shows "30 pts".
            format1 = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(format1, "java.lang.String.format(format, *args)");
            infoTv.setText(format1);
        }

        getItemView2().setVisibility(signUsers.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
        // Same steps as row 1, using list index 1 and rank 2.
        if (signUsers.size() >= 2) {
            TextView numberTv = getItemView2().findViewById(R.id.numberTv);
            Intrinsics.checkExpressionValueIsNotNull(numberTv, "itemView2.numberTv");
            numberTv.setText(String.valueOf(2));
            // Reached only when the list holds at least two users, so index 1 is in range.
            SignUserBean user = signUsers.get(1);

            String avatar = user.getAvatar();
            Intrinsics.checkExpressionValueIsNotNull(avatar, "user.avatar");
            circleImageView = getItemView2().findViewById(R.id.avatarIv);
            Intrinsics.checkExpressionValueIsNotNull(circleImageView, "itemView2.avatarIv");
            loadImage(avatar, circleImageView);

            accountTv = getItemView2().findViewById(R.id.accountTv);
            Intrinsics.checkExpressionValueIsNotNull(accountTv, "itemView2.accountTv");
            accountTv.setText(user.getEncryptName());

            infoTv = getItemView2().findViewById(R.id.infoTv);
            Intrinsics.checkExpressionValueIsNotNull(infoTv, "itemView2.infoTv");
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            StatisticRankingEnum rankingEnum = StatisticRankingEnum.getInstanceByValue(type);
            Intrinsics.checkExpressionValueIsNotNull(rankingEnum, "StatisticRankingEnum.getInstanceByValue(type)");
            format = rankingEnum.getItemDescTemplate();
            Intrinsics.checkExpressionValueIsNotNull(format, "StatisticRankingEnum.get…ue(type).itemDescTemplate");
            Object[] args = new Object[]{user.getValue()};
            format2 = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
            infoTv.setText(format2);

        }

        getItemView3().setVisibility(signUsers.size() >= 3 ? View.VISIBLE : View.INVISIBLE);
        // Same steps as row 1, using list index 2 and rank 3.
        if (signUsers.size() >= 3) {
            TextView numberTv = getItemView3().findViewById(R.id.numberTv);
            Intrinsics.checkExpressionValueIsNotNull(numberTv, "itemView3.numberTv");
            numberTv.setText(String.valueOf(3));
            // Reached only when the list holds at least three users, so index 2 is in range.
            SignUserBean user = signUsers.get(2);

            String avatar = user.getAvatar();
            Intrinsics.checkExpressionValueIsNotNull(avatar, "user.avatar");
            circleImageView = getItemView3().findViewById(R.id.avatarIv);
            Intrinsics.checkExpressionValueIsNotNull(circleImageView, "itemView3.avatarIv");
            loadImage(avatar, circleImageView);

            accountTv = getItemView3().findViewById(R.id.accountTv);
            Intrinsics.checkExpressionValueIsNotNull(accountTv, "itemView3.accountTv");
            accountTv.setText(user.getEncryptName());

            infoTv = getItemView3().findViewById(R.id.infoTv);
            Intrinsics.checkExpressionValueIsNotNull(infoTv, "itemView3.infoTv");
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            StatisticRankingEnum rankingEnum = StatisticRankingEnum.getInstanceByValue(type);
            Intrinsics.checkExpressionValueIsNotNull(rankingEnum, "StatisticRankingEnum.getInstanceByValue(type)");
            format = rankingEnum.getItemDescTemplate();
            Intrinsics.checkExpressionValueIsNotNull(format, "StatisticRankingEnum.get…ue(type).itemDescTemplate");
            Object[] args = new Object[]{user.getValue()};
            format3 = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(format3, "java.lang.String.format(format, *args)");
            infoTv.setText(format3);
        }

        getItemView4().setVisibility(signUsers.size() >= 4 ? View.VISIBLE : View.INVISIBLE);
        // Same steps as row 1, using list index 3 and rank 4; a fifth or later user never reaches
        // any row.
        if (signUsers.size() >= 4) {
            TextView numberTv = getItemView4().findViewById(R.id.numberTv);
            Intrinsics.checkExpressionValueIsNotNull(numberTv, "itemView4.numberTv");
            numberTv.setText(String.valueOf(4));
            // Reached only when the list holds at least four users, so index 3 is in range.
            SignUserBean user = signUsers.get(3);

            String avatar = user.getAvatar();
            Intrinsics.checkExpressionValueIsNotNull(avatar, "user.avatar");
            circleImageView = getItemView4().findViewById(R.id.avatarIv);
            Intrinsics.checkExpressionValueIsNotNull(circleImageView, "itemView4.avatarIv");
            loadImage(avatar, circleImageView);

            accountTv = getItemView4().findViewById(R.id.accountTv);
            Intrinsics.checkExpressionValueIsNotNull(accountTv, "itemView4.accountTv");
            accountTv.setText(user.getEncryptName());

            infoTv = getItemView4().findViewById(R.id.infoTv);
            Intrinsics.checkExpressionValueIsNotNull(infoTv, "itemView4.infoTv");
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            StatisticRankingEnum rankingEnum = StatisticRankingEnum.getInstanceByValue(type);
            Intrinsics.checkExpressionValueIsNotNull(rankingEnum, "StatisticRankingEnum.getInstanceByValue(type)");
            format = rankingEnum.getItemDescTemplate();
            Intrinsics.checkExpressionValueIsNotNull(format, "StatisticRankingEnum.get…ue(type).itemDescTemplate");
            Object[] args = new Object[]{user.getValue()};
            format2 = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
            infoTv.setText(format2);
        }
    }

    /**
     * The avatar string is appended to BaseConfig.BASE_PATH, so a value such as "a.png" is loaded
     * from BASE_PATH + "a.png"; the default circle avatar drawable is passed as the fourth
     * argument.
     */
    private final void loadImage(String avatarUrl, ImageView view) {
        ImageHelper.INSTANCE.load(
                getContext(),
                BaseConfig.BASE_PATH + avatarUrl,
                view,
                R.drawable.ic_default_avatar_circle);
    }

    /**
     * The URL is used as given, with no base path prefix and no default drawable, unlike the
     * avatar loads.
     */
    public final void loadBg(String url) {
        // A null URL throws before any load starts.
        Intrinsics.checkParameterIsNotNull(url, "url");
        ImageHelper.INSTANCE.load(this.getContext(), url, getBgIv());
    }

    /**
     * Each getter like this one forces its holder on first use and casts the stored object to the
     * declared type.
     */
    private final ImageView getBgIv() {
        Lazy delegate = this.bgIv$delegate;
        // The index must match this property's position in $$delegatedProperties; the same rule
        // holds for every getter below.
        KProperty property = $$delegatedProperties[9];

        Object value = delegate.getValue();
        return (ImageView) value;
    }

    private final LinearLayout getContainer() {
        Lazy delegate = this.container$delegate;
        KProperty property = $$delegatedProperties[8];

        Object value = delegate.getValue();
        return (LinearLayout) value;
    }

    private final LayoutInflater getInflater() {
        Lazy delegate = this.inflater$delegate;
        KProperty property = $$delegatedProperties[2];

        Object value = delegate.getValue();
        return (LayoutInflater) value;
    }

    /**
     * Returns the one shared instance, so a change to it would affect every row at once.
     */
    private final LinearLayout.LayoutParams getItemLayoutParams() {
        Lazy delegate = this.itemLayoutParams$delegate;
        KProperty property = $$delegatedProperties[1];

        Object value = delegate.getValue();
        return (LinearLayout.LayoutParams) value;
    }

    /**
     * Rows 1 to 4 are separate holders, each inflating its own row on first access.
     */
    private final View getItemView1() {
        Lazy delegate = this.itemView1$delegate;
        KProperty property = $$delegatedProperties[3];

        Object value = delegate.getValue();
        return (View) value;
    }

    private final View getItemView2() {
        Lazy delegate = this.itemView2$delegate;
        KProperty property = $$delegatedProperties[4];

        Object value = delegate.getValue();
        return (View) value;
    }

    private final View getItemView3() {
        Lazy delegate = this.itemView3$delegate;
        KProperty property = $$delegatedProperties[5];

        Object value = delegate.getValue();
        return (View) value;
    }

    private final View getItemView4() {
        Lazy delegate = this.itemView4$delegate;
        KProperty property = $$delegatedProperties[6];

        Object value = delegate.getValue();
        return (View) value;
    }

    /**
     * The holder produces a GetAllItemView, returned here as a plain View.
     */
    private final View getItemViewAll() {
        Lazy delegate = this.itemViewAll$delegate;
        KProperty property = $$delegatedProperties[7];

        Object value = delegate.getValue();
        return (View) value;
    }

    /**
     * The holder stores a boxed Integer, which is unboxed to the pixel value on return.
     */
    private final int getPx15() {
        Lazy delegate = this.px15$delegate;
        KProperty property = $$delegatedProperties[0];

        Object value = delegate.getValue();
        return (Integer) value;
    }

    /**
     * One property reference for each lazy holder, in the index order 0 to 9 that the getters use;
     * adding or reordering a holder means updating both this array and the getter indexes.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{
            (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "px15",
                    "getPx15()I"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "itemLayoutParams",
                    "getItemLayoutParams()Landroid/widget/LinearLayout$LayoutParams;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "inflater",
                    "getInflater()Landroid/view/LayoutInflater;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "itemView1",
                    "getItemView1()Landroid/view/View;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "itemView2",
                    "getItemView2()Landroid/view/View;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "itemView3",
                    "getItemView3()Landroid/view/View;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "itemView4",
                    "getItemView4()Landroid/view/View;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "itemViewAll",
                    "getItemViewAll()Landroid/view/View;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "container",
                    "getContainer()Landroid/widget/LinearLayout;"))),

    (KProperty)Reflection.property1(
            (PropertyReference1)(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RankingListView.class),
                    "bgIv",
                    "getBgIv()Landroid/widget/ImageView;")))
    };

}
