/*
 * Maps each home-module item to the component that draws it. getDelegate accepts only a
 * BaseModuleBean and reads its item type string. It returns the component already cached for that
 * type in delegatesByType; on a miss it builds one by exact string matching, falls back to
 * DefaultItemPresenter, and caches the result. Every component is built with the context given to
 * the constructor. The bottom-bar component also receives bottomData, which is read only when that
 * component is first built, so setBottomData has to run before the first blkg_bottom item is
 * resolved.
 */
package app.home.module;

import android.content.Context;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA1;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA10;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA11;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA12;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA13;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA14;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA15;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA16;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA17;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA19;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA2;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA23;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA24;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA25;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA26;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA27;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA28;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA29;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA3;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA30;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA31;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA32;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA33;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA35;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA4;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA5;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA6;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA7;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA9;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterB4;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterB4A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterB4B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterB5;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterB6;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterBottom;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC10A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC10B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC10C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC10D;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC12A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC12B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC1A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC2A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC3A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC4A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC4B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC4C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC4D;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC4E;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5D;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC6A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC6B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC6C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC6D;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC7A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC7B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC7C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC7D;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC7E;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC7F;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC8A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC8B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC8C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC8D;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC9A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC9B;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC9C;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterGame;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineA20;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineA21;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineA22;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineA34;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineRecord;

import app.base.BaseComponentAdapter;
import app.util.StringUtils;
import app.ui.multitype.DelegateRegistry;
import app.ui.multitype.ItemDelegate;
import app.core.log.Logger;

/**
 * 不同数据类型（ItemData）显示不同的组件（ItemPresenter）
 *
 */
public class ItemPresenterSelector extends DelegateRegistry implements PresenterMarker {

    /**
     * Passed unchanged to every component constructed in getDelegate, so all components built by
     * one selector share this same context.
     */
    public final Context context;

    /**
     * Handed to ItemPresenterBottom only when that component is constructed. Changing it after the
     * blkg_bottom component is cached does not reach that component, because getDelegate returns
     * the cached instance without rebuilding it.
     */
    public String bottomData;//底部栏数据

    /**
     * Presenters are built lazily in getDelegate, not here, so the constructor only
     * stores the context.
     */
    public ItemPresenterSelector(Context context) {
        this.context = context;
    }

    /**
     * position is never read: the choice depends on the item's type string alone, so two items of
     * the same type at any positions get the same component instance.
     */
    @Override
    public ItemDelegate getDelegate(int position, Object object) {
        // A null item also fails instanceof, so null throws here rather than reaching the cast
        // below.
        if (!(object instanceof BaseModuleBean)) {
            throw new IllegalArgumentException("object 数据不合法，应该是【BaseModuleBean】的子类");
        }

        BaseModuleBean dataInfo = (BaseModuleBean) object;
        // The normalized type is both the cache key and the value matched in the chain below, so
        // the cached entry and the branch that built it always use the same string.
        String itemType = StringUtils.emptyIfNull(dataInfo.getItemType());
        ItemDelegate delegate = delegatesByType.get(itemType);
        // A hit returns the component stored by an earlier call and skips the whole comparison
        // chain, so the chain runs only on the first lookup of each type string.
        if (delegate != null) { //已经构建好的就不再构建
            return delegate;
        }
        //创建
        Logger.log("PresenterSelector", "getItemPresenter: itemType >> " + itemType);
        // Every branch below, including the final else, assigns this, so the value cached at the
        // end is never null.
        BaseComponentAdapter presenter = null;

        // Comparisons are exact and case-sensitive. The strings are not in numeric order and some
        // numbers have no branch; for example "blkg_t35" matches nothing and falls through to
        // DefaultItemPresenter. All strings in the chain are distinct, so the order of the
        // branches does not change which component is chosen.
        if ("blkg_t1".equals(itemType)) {
            presenter = new ItemPresenterMine(context);
        }
        else if ("blkg_t2".equals(itemType)) {
            presenter = new ItemPresenterA1(context);
        }
        else if ("blkg_t3".equals(itemType)) {
            presenter = new ItemPresenterA2(context);
        }
        else if ("blkg_t4".equals(itemType)) {
            presenter = new ItemPresenterA3(context);
        }
        else if ("blkg_t5".equals(itemType)) {
            presenter = new ItemPresenterA4(context);
        }
        else if ("blkg_t6".equals(itemType)) {
            presenter = new ItemPresenterA5(context);
        }
        else if ("blkg_t7".equals(itemType)) {
            presenter = new ItemPresenterA6(context);
        }
        else if ("blkg_t8".equals(itemType)) {
            presenter = new ItemPresenterA7(context);
        }
        else if ("blkg_t9".equals(itemType)) {
            // blkg_t9 builds ItemPresenterGame, so from here on the A-numbered class names no
            // longer follow the type numbers.
            presenter = new ItemPresenterGame(context);
        }
        else if ("blkg_t10".equals(itemType)) {
            presenter = new ItemPresenterA9(context);
        }
        else if ("blkg_t11".equals(itemType)) {
            presenter = new ItemPresenterA10(context);
        }
        else if ("blkg_t12".equals(itemType)) {
            presenter = new ItemPresenterA11(context);
        }
        else if ("blkg_t13".equals(itemType)) {
            presenter = new ItemPresenterA12(context);
        }
        else if ("blkg_t14".equals(itemType)) {
            presenter = new ItemPresenterA13(context);
        }
        else if ("blkg_t15".equals(itemType)) {
            presenter = new ItemPresenterA14(context);
        }
        else if ("blkg_t16".equals(itemType)) {
            presenter = new ItemPresenterA15(context);
        }
        else if ("blkg_t17".equals(itemType)) {
            presenter = new ItemPresenterA16(context);
        }
        else if ("blkg_t18".equals(itemType)) {
            presenter = new ItemPresenterA17(context);
        }
        else if ("blkg_t103".equals(itemType)) {
            // blkg_t103 sits between t18 and t19 in the chain. Its place has no effect on
            // matching, since each test is a plain equality check.
            presenter = new ItemPresenterMineA34(context);
        }
        else if ("blkg_t19".equals(itemType)) {
            // blkg_t19 builds ItemPresenterMineRecord; together with t1, t21 to t23 and t103,
            // these are the only types mapped to Mine-prefixed classes.
            presenter = new ItemPresenterMineRecord(context);
        }
        else if ("blkg_t20".equals(itemType)) {
            presenter = new ItemPresenterA19(context);
        }
        else if ("blkg_t21".equals(itemType)) {
            presenter = new ItemPresenterMineA20(context);
        }
        else if ("blkg_t22".equals(itemType)) {
            presenter = new ItemPresenterMineA21(context);
        }
        else if ("blkg_t23".equals(itemType)) {
            presenter = new ItemPresenterMineA22(context);
        }
        else if ("blkg_t24".equals(itemType)) {
            presenter = new ItemPresenterA23(context);
        }
        else if ("blkg_t25".equals(itemType)) {
            presenter = new ItemPresenterA24(context);
        }
        else if ("blkg_t26".equals(itemType)) {
            presenter = new ItemPresenterA25(context);
        }
        else if ("blkg_t27".equals(itemType)) {
            presenter = new ItemPresenterA26(context);
        }
        else if ("blkg_t28".equals(itemType)) {
            presenter = new ItemPresenterA27(context);
        }
        else if ("blkg_t29".equals(itemType)) {
            presenter = new ItemPresenterA28(context);
        }
        else if ("blkg_t30".equals(itemType)) {
            presenter = new ItemPresenterA29(context);
        }
        else if ("blkg_t31".equals(itemType)) {
            presenter = new ItemPresenterA30(context);
        }
        else if ("blkg_t32".equals(itemType)) {
            presenter = new ItemPresenterA31(context);
        }
        else if ("blkg_t33".equals(itemType)) {
            presenter = new ItemPresenterA32(context);
        }
        else if ("blkg_t34".equals(itemType)) {
            presenter = new ItemPresenterA33(context);
        }
        else if ("blkg_t48".equals(itemType)) {
            // Type numbers and class suffixes do not line up here. blkg_t48 builds
            // ItemPresenterA35, and blkg_t41 to blkg_t45 build the B4, B5 and B6 classes. Find a
            // type by its full string, not by guessing from its number.
            presenter = new ItemPresenterA35(context);
        }
        else if ("blkg_t42".equals(itemType)) {
            presenter = new ItemPresenterB4(context);
        }
        else if ("blkg_t43".equals(itemType)) {
            presenter = new ItemPresenterB4A(context);
        }
        else if ("blkg_t44".equals(itemType)) {
            presenter = new ItemPresenterB4B(context);
        }
        else if ("blkg_t45".equals(itemType)) {
            presenter = new ItemPresenterB5(context);
        }
        else if ("blkg_t41".equals(itemType)) {
            // blkg_t41 maps to B6 and is tested after t42 to t45, which map to B4, B4A, B4B and
            // B5.
            presenter = new ItemPresenterB6(context);
        }
        else if ("blkg_t51".equals(itemType)) {
            presenter = new ItemPresenterC1A(context);
        }
        else if ("blkg_t56".equals(itemType)) {
            presenter = new ItemPresenterC2A(context);
        }
        else if ("blkg_t61".equals(itemType)) {
            presenter = new ItemPresenterC3A(context);
        }
        else if ("blkg_t66".equals(itemType)) {
            presenter = new ItemPresenterC4A(context);
        }
        else if ("blkg_t67".equals(itemType)) {
            presenter = new ItemPresenterC4B(context);
        }
        else if ("blkg_t68".equals(itemType)) {
            presenter = new ItemPresenterC4C(context);
        }
        else if ("blkg_t69".equals(itemType)) {
            presenter = new ItemPresenterC4D(context);
        }
        else if ("blkg_t47".equals(itemType)) {
            // blkg_t47 builds ItemPresenterC4E, while the other C4 classes come from blkg_t66 to
            // blkg_t69.
            presenter = new ItemPresenterC4E(context);
        }
        else if ("blkg_t71".equals(itemType)) {
            presenter = new ItemPresenterC5A(context);
        }
        else if ("blkg_t72".equals(itemType)) {
            presenter = new ItemPresenterC5B(context);
        }
        else if ("blkg_t73".equals(itemType)) {
            presenter = new ItemPresenterC5C(context);
        }
        else if ("blkg_t74".equals(itemType)) {
            presenter = new ItemPresenterC5D(context);
        }
        else if ("blkg_t76".equals(itemType)) {
            presenter = new ItemPresenterC6A(context);
        }
        else if ("blkg_t77".equals(itemType)) {
            presenter = new ItemPresenterC6B(context);
        }
        else if ("blkg_t78".equals(itemType)) {
            presenter = new ItemPresenterC6C(context);
        }
        else if ("blkg_t79".equals(itemType)) {
            presenter = new ItemPresenterC6D(context);
        }
        else if ("blkg_t81".equals(itemType)) {
            presenter = new ItemPresenterC7A(context);
        }
        else if ("blkg_t82".equals(itemType)) {
            presenter = new ItemPresenterC7B(context);
        }
        else if ("blkg_t83".equals(itemType)) {
            presenter = new ItemPresenterC7C(context);
        }
        else if ("blkg_t84".equals(itemType)) {
            presenter = new ItemPresenterC7D(context);
        }
        else if ("blkg_t85".equals(itemType)) {
            presenter = new ItemPresenterC7E(context);
        }
        else if ("blkg_t80".equals(itemType)) {
            // Likewise, blkg_t80 builds ItemPresenterC7F, while C7A to C7E come from blkg_t81 to
            // blkg_t85.
            presenter = new ItemPresenterC7F(context);
        }
        else if ("blkg_t86".equals(itemType)) {
            presenter = new ItemPresenterC8A(context);
        }
        else if ("blkg_t87".equals(itemType)) {
            presenter = new ItemPresenterC8B(context);
        }
        else if ("blkg_t88".equals(itemType)) {
            presenter = new ItemPresenterC8C(context);
        }
        else if ("blkg_t89".equals(itemType)) {
            presenter = new ItemPresenterC8D(context);
        }
        else if ("blkg_t91".equals(itemType)) {
            presenter = new ItemPresenterC9A(context);
        }
        else if ("blkg_t92".equals(itemType)) {
            presenter = new ItemPresenterC9B(context);
        }
        else if ("blkg_t93".equals(itemType)) {
            presenter = new ItemPresenterC9C(context);
        }
        else if ("blkg_t96".equals(itemType)) {
            presenter = new ItemPresenterC10A(context);
        }
        else if ("blkg_t97".equals(itemType)) {
            presenter = new ItemPresenterC10B(context);
        }
        else if ("blkg_t98".equals(itemType)) {
            presenter = new ItemPresenterC10C(context);
        }
        else if ("blkg_t99".equals(itemType)) {
            presenter = new ItemPresenterC10D(context);
        }
        else if ("blkg_t101".equals(itemType)) {
            presenter = new ItemPresenterC12A(context);
        }
        else if ("blkg_t102".equals(itemType)) {
            presenter = new ItemPresenterC12B(context);
        }
        // 底部栏
        else if ("blkg_bottom".equals(itemType)) {
            // This is the only branch that takes a second argument. bottomData is captured as it
            // is at this moment, so a null or outdated value stays with the cached bottom
            // component for the rest of the selector's life.
            presenter = new ItemPresenterBottom(context, bottomData);
        }


        else {
            //其他类型
            presenter = new DefaultItemPresenter(context);
        }
        // Unknown types are cached too, each under its own string. For example, "foo" and "bar"
        // each get their own DefaultItemPresenter, built once; after that, neither reaches the log
        // call or the chain again.
        delegatesByType.put(itemType, presenter);

        // Returned as an ItemDelegate, so every BaseComponentAdapter built above must be usable as
        // one. Later calls for the same type get this exact instance.
        return presenter;
    }

    /**
     * Affects only a bottom component that has not been built yet; see bottomData for why the
     * order of calls matters.
     */
    public void setBottomData(String bottomData) {
        this.bottomData = bottomData;
    }
}
