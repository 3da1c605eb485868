/*
 * A video view that never takes focus and ignores the video's own size when it measures.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;

// 按布局参数指定的尺寸测量，不随视频比例缩放
public class MyVideoView extends android.widget.VideoView {
	public MyVideoView(Context context) {
		super(context);
		setFocusable(false);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the layout size only for an UNSPECIFIED spec; under AT_MOST or
		// EXACTLY the spec's size is used instead.
		int width = getDefaultSize(getLayoutParams().width, widthMeasureSpec); // 此处可指定尺寸
		int height = getDefaultSize(getLayoutParams().height, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

}
