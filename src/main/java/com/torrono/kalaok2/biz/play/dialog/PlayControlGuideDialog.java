/*
 * A three-page image guide shown in a dialog. loadData builds one ImageView per drawable in
 * guideImageIds, gives them to a ViewPager adapter, and adds a page listener that relabels the
 * next button when the last page is reached. The next button moves forward one page at a time. On
 * the last page it reports to the ReadedListener whether the readed toggle is selected. onShow
 * focuses the next button and starts the toggle selected, so onFinished receives true unless the
 * user switches it off.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.play.dialog.BaseDialogFragment;
import app.cursor.pager.ViewListPagerAdapter;

import com.torrono.kalaok2.R;

import java.util.ArrayList;

public class PlayControlGuideDialog extends BaseDialogFragment {

  @BindView(R.id.vp_guide) public ViewPager mVpGuide;
  @BindView(R.id.btn_next) public Button mBtnNext;
  @BindView(R.id.btn_readed) public Button mBtnReaded;

  /**
   * The page count and order come from this array. The page listener and goNext both treat index
   * length - 1 as the last page, so adding an entry lengthens the guide with no other change.
   */
  public final int guideImageIds[] = {
    R.drawable.play_ai_guide_interactive_game, R.drawable.play_ai_guide_sing_vote, R.drawable.play_ai_guide_voice_manage
  };

  public ArrayList<View> guideViews;
  public ViewListPagerAdapter adapter;

  public ReadedListener readListener;

  @Override public int getLayoutId() {
    return R.layout.dialog_play_control_guide;
  }

  @Override public String getPageCode() {
    return null;
  }

  @Override public boolean shouldWaitForStartProcess() {
    return false;
  }

  @Override public boolean shouldReport() {
    return false;
  }

  @Override public void loadData() {
    initAdapter();
    setupPageListener();
  }

  /**
   * This needs mVpGuide to be bound and getContext to be non-null, which holds when loadData calls
   * it. Each image is set as the view background, so it is drawn to the ImageView's bounds.
   */
  public final void initAdapter() {
    guideViews = new ArrayList<>();
    for (int i = 0; i < guideImageIds.length; i++) {
      ImageView iv = new ImageView(getContext());
      iv.setBackgroundResource(guideImageIds[i]);
      guideViews.add(iv);
    }
    adapter = new ViewListPagerAdapter(guideViews);
    mVpGuide.setAdapter(adapter);
  }

  public final void setupPageListener() {
    /**
     * 设置ViewPager的滑动监听
     */
    mVpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 滑动监听
      @Override public void onPageScrollStateChanged(int state) {
        // 滑动状态改变
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 正在滑动
      }

      // With three images, position 2 gets the finish label and positions 0 and 1 get the
      // next-page label. The label changes only on selection, so the text on the first page comes
      // from the layout.
      @Override public void onPageSelected(int position) {
        // 滑动完成
        if (position == guideImageIds.length - 1) {
          // 设置最后一页显示的按钮文字
          mBtnNext.setText("立即体验");
        } else {
          mBtnNext.setText("下一页");
        }
      }
    });
  }

  /**
   * From page 1 of 3, currentItem is 1, which is less than 2, so the pager moves to page 2. On
   * page 2 it calls onFinished instead. The dialog is not dismissed here, and with no listener a
   * press on the last page does nothing.
   */
  public final void goNext() {
    int currentItem = mVpGuide.getCurrentItem();
    if (currentItem < guideImageIds.length - 1) {
      mVpGuide.setCurrentItem(++currentItem);
    } else {
      if (readListener != null) {
        readListener.onFinished(mBtnReaded.isSelected());
      }
    }
  }

  @Override public void onShow(DialogInterface dialog) {
    super.onShow(dialog);
    mBtnNext.requestFocus();
    // The selected state of this button is the only place the read flag is kept before it is
    // passed to onFinished.
    mBtnReaded.setSelected(true);
  }

  @OnClick({ R.id.btn_next, R.id.btn_readed }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_next:
        goNext();
        break;

      case R.id.btn_readed:
        mBtnReaded.setSelected(!mBtnReaded.isSelected());
        break;
    }
  }

  public void setReadListener(ReadedListener readListener) {
    this.readListener = readListener;
  }

  public interface ReadedListener {
    void onFinished(boolean readed);
  }

}
