/*
 * Animates the launcher icon sliding diagonally back and forth on a black SurfaceView. The view
 * registers itself as its holder's callback. surfaceCreated starts a drawing thread, and
 * surfaceDestroyed stops that thread and waits for it, so each surface lifetime gets its own
 * thread. The thread loops until its volatile done flag is set, clearing and redrawing the whole
 * canvas each frame.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrono.kalaok2.R;

public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder holder;
	MysurfaceviewThread mysurfaceviewThread;

	public ImageSurfaceView(Context context) {
		super(context);
		capture(context);
	}

	private void capture(final Context context) {
		holder = this.getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mysurfaceviewThread = new MysurfaceviewThread();
		mysurfaceviewThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mysurfaceviewThread != null) {
			mysurfaceviewThread.exit();
			mysurfaceviewThread = null;
		}
	}

	class MysurfaceviewThread extends Thread {
		private volatile boolean done = false;

		public MysurfaceviewThread() {
			done = false;
		}

		/**
		 * Setting done lets the loop finish its current frame. join then blocks until run returns,
		 * and any exception from join is swallowed.
		 */
		public void exit() {
			done = true;
			try {
				join();
			} catch (Exception e) {

			}
		}

		@Override
		public void run() {
			super.run();
			SurfaceHolder surfaceHolder = holder;
			// x bounces between 1 and 100, y remembers the previous value to give the direction
			int x = 1;
			int y = 0;
			Bitmap _bit;
			while (!done) {
				if (x > y) {
					y = x;
					x++;
				} else {
					y = x;
					x--;
				}
				synchronized (surfaceHolder) {
					Canvas canvas = surfaceHolder.lockCanvas();
					canvas.drawColor(Color.BLACK);
					_bit = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);

					canvas.drawBitmap(_bit, x + 10, x + 10, null);
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
                // Trace: from x=99,y=98 the step gives x=100,y=99, then y becomes 100, so the next
                // step decrements. When x reaches 1, y resets to 0 and x counts up again. The
                // icon's offset therefore stays between 11 and 110 pixels.
                if (x == 100)
                	y=x;
				if (x == 1)
					y=0;
			}

		}

	}

}
