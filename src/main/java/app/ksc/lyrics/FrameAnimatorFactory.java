/*
 * Plays a looping list of image file paths on an ImageView at a fixed frame rate, decoding every
 * frame into one reused bitmap. getInstance creates a single factory on first call, and its
 * createAnimator builds an inner FrameAnimator. start posts a Runnable that re-posts itself every
 * frameDelay ms until stop clears running or the view is collected. The scheduled flag keeps at
 * most one such chain pending.
 */
package app.ksc.lyrics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimatorFactory {

    private static FrameAnimatorFactory instance;

    public static FrameAnimatorFactory getInstance(){
        if(instance == null){
            instance = new FrameAnimatorFactory();
        }
        return instance;
    }

	public FrameAnimator createAnimator(ImageView imageView,String[] frames,int fps){
		return new FrameAnimator(imageView,frames,fps);
	}

	public class FrameAnimator{
		private String[] frames;
		private int 	 frameIndex;
		private int 	 frameDelay;	//帧延时
		private SoftReference<ImageView> viewRef;
		private boolean running,scheduled;

		private Bitmap 		  reusableBitmap = null;
		private Handler		  handler = new Handler();
		private BitmapFactory.Options decodeOptions;

		public FrameAnimator(ImageView targetView,String[] frames,int fps){
			this.frames = frames;
			this.frameIndex = -1;
			viewRef = new SoftReference<ImageView>(targetView);
			running = false;
			scheduled = false;
			// Integer division: fps 25 gives 40 ms and fps 3 gives 333; an fps of zero throws
			// ArithmeticException.
			frameDelay = 1000 / fps;

			//重用bitmap
			if (this.frames != null && this.frames.length != 0){
				Bitmap firstBmp = BitmapFactory.decodeFile(this.frames[0]);
				targetView.setImageBitmap(firstBmp);
				if(firstBmp != null){
					// The blank bitmap copies frame 0's size and config, and later decodes write
					// into it through inBitmap. If frame 0 fails to decode, no reuse is set up and
					// ticks draw nothing.
					reusableBitmap = Bitmap.createBitmap(firstBmp.getWidth(),firstBmp.getHeight(),firstBmp.getConfig());
					decodeOptions = new BitmapFactory.Options();
					decodeOptions.inBitmap = reusableBitmap;
					decodeOptions.inMutable = true;
					decodeOptions.inSampleSize = 1;
				}
			}
		}

		public synchronized void start(){
			running = true;
			// A chain is already pending, so setting running again is enough for it to keep going.
			if(scheduled){
				return;
			}
			final Runnable renderFrame = new Runnable() {
				@Override
				public void run() {
				ImageView curTarget = viewRef.get();
				// 非运行状态或被回收
				if(!running||curTarget == null){
					scheduled = false;
					return;
				}
				scheduled = true;
				// The next tick is posted before the visibility check, so a hidden view keeps the
				// chain alive without decoding.
				handler.postDelayed(this,frameDelay);
				//未显示状态
				if(!curTarget.isShown()) return;		//不显示的状态不解码，节约CPU资源
				if(reusableBitmap != null){
					String nextFrame = nextFrame();
					Bitmap bmp = null;
					try {
						bmp = BitmapFactory.decodeFile(nextFrame,decodeOptions);
					} catch (Exception e){
						e.printStackTrace();
					}
					if(bmp != null) curTarget.setImageBitmap(bmp);
					else {                  //解码失败时放弃重用的bitmap
						curTarget.setImageDrawable(null);
						reusableBitmap.recycle();
						reusableBitmap = null;
					}
				}
				}
			};
			scheduled = true;
			handler.post(renderFrame);
		}

		public synchronized void stop(){
			running = false;
		}

		private String nextFrame(){
			frameIndex++;
			// Wraps around: with three frames the indices go 0, 1, 2, 0, 1.
			if(frameIndex >= frames.length){
				frameIndex = 0;                 //循环播放
			}
			return frames[frameIndex];
		}
	}
}
