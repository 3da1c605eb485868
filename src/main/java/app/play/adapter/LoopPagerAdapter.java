/*
 * A pager adapter that makes a fixed list of views appear endless. getCount reports
 * Integer.MAX_VALUE, and each position maps to views[position % size]. Each view is detached from
 * its old parent before being added. destroyItem does nothing, so added pages stay in the
 * container.
 */
package app.play.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class LoopPagerAdapter extends PagerAdapter {

  public ArrayList<? extends View> views;

  public LoopPagerAdapter(ArrayList<? extends View> views) {
    this.views = views;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    // With 3 views, position 7 gives index 1. An empty list throws ArithmeticException here.
    int realPos = position % views.size();
    if (realPos >= views.size()) {
      return super.instantiateItem(container, realPos);
    }
    View view = views.get(realPos);
    ViewGroup vp = (ViewGroup) view.getParent();
    if (vp != null) {
      vp.removeView(view);
    }
    container.addView(view);
    return view;
  }

  @Override public int getCount() {
    return Integer.MAX_VALUE;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    //这个方法是空实现
  }

  @Override
  public float getPageWidth(int position) {
    // Each page takes 99% of the pager width.
    return 0.99f;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
