/*
 * A combo indicator inflated from a layout whose image views are bound by ButterKnife. showCombo
 * clamps the count to 0–99 and then shows either one feedback image or a combo display built from
 * digit drawables. At 0 it shows one of three miss images and at 1 one of three praise images,
 * each picked at random on every call. From 2 upward it shows the top image, mIvX and one or two
 * digits. showNoCombo shows a fixed image instead.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;

import java.util.Random;

@SuppressWarnings("all")
public class ComboView extends ConstraintLayout {

  @BindView(R.id.iv_combo_top)
  public ImageView mIvComboTop;
  @BindView(R.id.iv_x)
  public ImageView mIvX;
  @BindView(R.id.iv_no_combo)
  public ImageView mIvNoCombo;
  @BindView(R.id.iv_num_two)
  public ImageView mIvNumTwo;
  @BindView(R.id.iv_num_one)
  public ImageView mIvNumOne;

  public ComboView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.layout_combo, this);
    // Binding has to follow inflation, because the bound views are looked up among the children
    // that were just inflated.
    ButterKnife.bind(this);
  }

  public void showCombo(int combo) {
    setVisibility(View.VISIBLE);
    // Clamping keeps the count to at most two digits, so getDigitResource only receives values
    // from 0 to 9.
    if (combo < 0) {
      combo = 0;
    } else if (combo > 99) {
      combo = 99;
    }
    if (combo <= 1) {
      mIvComboTop.setVisibility(View.GONE);
      mIvX.setVisibility(View.GONE);
      mIvNumOne.setVisibility(View.GONE);
      mIvNumTwo.setVisibility(View.GONE);
      mIvNoCombo.setVisibility(View.VISIBLE);
      // nextInt(3) yields 0, 1 or 2, one value for each image in the branches below.
      int randomRes = new Random().nextInt(3);
      if (combo == 0) {
        if (randomRes == 0) {
          mIvNoCombo.setBackgroundResource(R.drawable.missswords);
        } else if (randomRes == 1) {
          mIvNoCombo.setBackgroundResource(R.drawable.missthepoint);
        } else {
          mIvNoCombo.setBackgroundResource(R.drawable.outoftune);
        }
      } else {
        if (randomRes == 0) {
          mIvNoCombo.setBackgroundResource(R.drawable.good);
        } else if (randomRes == 1) {
          mIvNoCombo.setBackgroundResource(R.drawable.great);
        } else {
          mIvNoCombo.setBackgroundResource(R.drawable.superb);
        }
      }
    } else {
      if (combo < 10) {
        mIvComboTop.setVisibility(View.VISIBLE);
        mIvX.setVisibility(View.VISIBLE);
        mIvNumOne.setVisibility(View.VISIBLE);
        mIvNumTwo.setVisibility(View.GONE);
        mIvNoCombo.setVisibility(View.GONE);
        mIvNumOne.setBackgroundResource(getDigitResource(combo));
      } else {
        mIvComboTop.setVisibility(View.VISIBLE);
        mIvX.setVisibility(View.VISIBLE);
        mIvNumOne.setVisibility(View.VISIBLE);
        mIvNumTwo.setVisibility(View.VISIBLE);
        mIvNoCombo.setVisibility(View.GONE);
        // Example: 37 gives firstDigit 3 and secondDigit 7, which mIvNumOne and mIvNumTwo show in
        // that order.
        int firstDigit = combo / 10;
        int secondDigit = combo % 10;
        mIvNumOne.setBackgroundResource(getDigitResource(firstDigit));
        mIvNumTwo.setBackgroundResource(getDigitResource(secondDigit));
      }
    }
  }

  /**
   * Unlike showCombo, this does not make the view itself visible, so it only shows up if the view
   * is already visible.
   */
  public void showNoCombo() {
    mIvComboTop.setVisibility(View.GONE);
    mIvX.setVisibility(View.GONE);
    mIvNumOne.setVisibility(View.GONE);
    mIvNumTwo.setVisibility(View.GONE);
    mIvNoCombo.setVisibility(View.VISIBLE);
    mIvNoCombo.setBackgroundResource(R.drawable.nocombo);
  }

  /**
   * Maps a digit to its drawable. Any value outside 0–8, negative ones included, falls through to
   * num9.
   */
  public int getDigitResource(int digit) {
    int digitResId = R.drawable.num0;
    switch (digit) {
      case 0:
        digitResId = R.drawable.num0;
        break;
      case 1:
        digitResId = R.drawable.num1;
        break;
      case 2:
        digitResId = R.drawable.num2;
        break;
      case 3:
        digitResId = R.drawable.num3;
        break;
      case 4:
        digitResId = R.drawable.num4;
        break;
      case 5:
        digitResId = R.drawable.num5;
        break;
      case 6:
        digitResId = R.drawable.num6;
        break;
      case 7:
        digitResId = R.drawable.num7;
        break;
      case 8:
        digitResId = R.drawable.num8;
        break;
      default:
        digitResId = R.drawable.num9;
        break;
    }
    return digitResId;
  }
}
