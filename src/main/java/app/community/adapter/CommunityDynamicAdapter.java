/*
 * Feeds a ViewPager from a list of community dynamic beans, building one fragment per position
 * chosen by the bean's type. replaceItems either appends to the list or empties it first and then
 * appends. When emptying, it raises dropOldPages around its two notifyDataSetChanged calls, so
 * that getItemPosition reports every existing page as gone and the pager rebuilds them from the
 * new list.
 */
package app.community.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrono.kalaok2.biz.community.fragment.BaseCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.fragment.MvOrRecordCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.fragment.PkCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.fragment.ReportCommunityDynamicFragment;
import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;

import app.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the community dynamics in items. primaryFragment holds the object last given to setPrimaryItem.
 */
public class CommunityDynamicAdapter extends FragmentStatePagerAdapter {

    public BaseCommunityDynamicFragment primaryFragment;
    public List<CommunityDynamicBean> items = new ArrayList<>();
    /**
     * True only between the clearing branch and the end of replaceItems, so the flag affects only
     * the notifies made there.
     */
    private boolean dropOldPages;

    public CommunityDynamicAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryFragment = (BaseCommunityDynamicFragment) object;
        Logger.log("CommunityDynamicAdapter", "setPrimaryItem() called with: container = [" + container + "], position = [" + position + "], object = [" + object + "]");
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate each page it asks about; otherwise
        // the base class keeps the page where it is.
        return dropOldPages ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        CommunityDynamicBean bean = getBean(position);
        CommunityDynamicTypeEnum typeEnum = bean.getTypeEnum();
        // REPORT and PK get their own fragment classes; any other type, null included, falls
        // through to MvOrRecordCommunityDynamicFragment.
        if (CommunityDynamicTypeEnum.REPORT.equals(typeEnum)) {
            return ReportCommunityDynamicFragment.newInstance(bean);
        } else if (CommunityDynamicTypeEnum.PK.equals(typeEnum)) {
            return PkCommunityDynamicFragment.newInstance(bean);
        }
        return MvOrRecordCommunityDynamicFragment.newInstance(bean);
    }

    public CommunityDynamicBean getBean(int position) {
        // A position at or past the end yields null instead of throwing.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<CommunityDynamicBean> getItems() {
        return items;
    }

    /**
     * With clearOld, the first notify runs while the list is empty, so old pages are torn down
     * before the second notify shows the new items. Without clearOld, items are appended after the
     * old ones, and a null list adds nothing.
     */
    public void replaceItems(List<CommunityDynamicBean> items, boolean clearOld) {
        if (clearOld) {
            primaryFragment = null;
            this.items.clear();
            dropOldPages = true;
        }
        notifyDataSetChanged();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
        dropOldPages = false;
    }

    public BaseCommunityDynamicFragment getPrimaryFragment() {
        return primaryFragment;
    }

}
