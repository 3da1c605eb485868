/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each page's key object is the view itself:
 * it is added to the container when instantiated and removed when destroyed.
 */
package app.cursor.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    public ArrayList<? extends View> views;

    public ViewListPagerAdapter(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.views == null ? 0 : this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the end of the list are handed to the base PagerAdapter.
        if (position >= this.views.size()) {
            return super.instantiateItem(container, position);
        }
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position >= this.views.size()) {
            super.destroyItem(container, position, object);
        } else {
            container.removeView(this.views.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }
}
