/*
 * Plays a looping frame animation on an ImageView by posting a Runnable that reschedules itself on
 * a Handler. FrameAnimator is a lazily created shared instance whose only job here is to build
 * AnimationTask objects. Each task keeps the frame resource ids, the current index and the running
 * and scheduled flags. start posts the loop and stop clears running, which the loop notices on its
 * next tick before it ends. On Honeycomb and later, frames are decoded into one reused bitmap.
 */
package app.core.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimator {
    public static FrameAnimator instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static FrameAnimator getInstance() {
        
        if (instance==null){
            instance=new FrameAnimator();
        }
        
        return instance;
    }

    public AnimationTask createTask(ImageView iv, int[] frames, int fps) {
        return new AnimationTask(iv, frames, fps);
    }

    /**
     * 此类只用来实现按既定帧率循环显示多个帧画面
     */
    public class AnimationTask {

        public AnimationTask(ImageView iv, int[] frames, int fps) {
            this.frames = frames;
            this.frameIndex = -1;
            this.imageRef = new SoftReference<ImageView>(iv);
            this.running = false;
            this.scheduled = false;
            // Integer division: fps 24 gives 41 ms between ticks, fps 0 throws ArithmeticException
            // and fps above 1000 gives 0.
            this.intervalMs = 1000 / fps;
            // frames needs at least one entry, and showing it here also supplies the drawable
            // whose bitmap sizes the reused bitmap below.
            iv.setImageResource(this.frames[0]);   //初始化时就显示画面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  //复用bitmap
                // Casts on the assumption that the first frame yields a BitmapDrawable; its width,
                // height and config shape the bitmap that later decodes write into through
                // inBitmap.
                Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                reusedBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inBitmap = reusedBitmap;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        public int[] frames;
        public int frameIndex;
        public SoftReference<ImageView> imageRef;
        public boolean running;
        public boolean scheduled;
        public int intervalMs;
        public Bitmap reusedBitmap = null;
        public BitmapFactory.Options decodeOptions;
        /**
         * Created without a looper argument, so it posts to the looper of the thread that
         * constructs the task.
         */
        public Handler handler = new Handler();

        public synchronized void start() {
            running = true;
            // A loop is still pending, possibly after stop but before its next tick, so setting
            // running lets that loop go on instead of posting a second one.
            if (scheduled) {
                return;
            }
            Runnable updater = new Runnable() {
                @Override
                public void run() {
                    ImageView view = imageRef.get();
                    if (!running || view == null) {
                        // Clearing scheduled here is what lets a later start post a fresh loop.
                        scheduled = false;
                        return;
                    }
                    scheduled = true;
                    // The next tick is posted before drawing, so a hidden view keeps the loop
                    // alive without advancing frames.
                    handler.postDelayed(this, intervalMs);
                    if (view.isShown()) {
                        int frame = advanceFrame();
                        if (reusedBitmap != null) {
                            Bitmap bmp = null;
                            try {
                                bmp = BitmapFactory.decodeResource(view.getResources(), frame, decodeOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bmp != null) {
                                view.setImageBitmap(bmp);
                            } else {
                                // Decoding into the reused bitmap failed, so this frame uses
                                // setImageResource and the bitmap is dropped; every later tick
                                // then takes the else branch.
                                view.setImageResource(frame);
                                reusedBitmap.recycle();
                                reusedBitmap = null;
                            }
                        } else {
                            view.setImageResource(frame);
                        }
                    }
                }
            };
            scheduled = true;
            handler.post(updater);
        }

        /**
         * 停止循环显示帧画面，但是不清除当前显示的画面
         */
        public synchronized void stop() {
            running = false;
        }

        public final int advanceFrame() {
            // frameIndex starts at -1, so the first tick shows frames[0] again; with three frames
            // the indexes run 0, 1, 2, 0 and so on.
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
            return frames[frameIndex];
        }
    }
}
