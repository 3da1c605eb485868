package com.db.android.api.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.db.android.api.bitmap.core.FrameProcessor;

/**
 * This class provides the GIF-decoding view that wraps the
 * {@link GifDecoder}.
 * <p>
 * It provides multiple frame processor facilities.
 */
public class GifImageView extends ImageView implements Runnable
{
	/** * Handler to post various events to the UI thread. */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private static final String TAG = "GifDecoderView";

	/** * Thread that decodes the frames and posts them. */
	Thread thread;
	private boolean frameReady;
	private boolean running;

	/** * Frame-processing applied to the result frame before it's posted. */
	private FrameProcessor frameProcessor = null;

	/** * The delay between two successive frames in milliseconds. */
	private long frameDelay = -1;

	boolean recycleRequested;
	private FrameProcessor nextProcessor = null;

	/** * Constructor method. */
	public GifImageView(Context context)
	{
		super(context);
	}

	public GifImageView(Context context, AttributeSet attribute)
	{
		super(context, attribute);
	}

	/** * Start the decoder thread and fire the first {@link #updateFrameTask}. */
	private void startThread()
	{
		if (shouldStart())
		{
			recycleRequested = false;
			thread = new Thread(this);
			thread.start();
		}
	}

	/** * Returns the fixed delay between frames in milliseconds. */
	private long getFrameDelay()
	{
		return frameDelay;
	}

	/** * Returns the running status. */
	private boolean isRunning()
	{
		return running;
	}

	/** * Stops the decoder thread, the playing will be paused. */
	private void stopThread()
	{
		running = false;
		if (thread != null)
		{
			thread.interrupt();
			thread = null;
		}
	}

	/** * Set a frame processor to process frame bitmaps before their posting. */
	private void setFrameProcessor(FrameProcessor frameProcessor)
	{
		this.frameProcessor = frameProcessor;
	}

	/** * Rewinds the decoder and shows its first frame. */
	private void nextFrame()
	{
		decoder.rewind();
		requestFrame(0);
	}

	/** * Indicates whether the decoder thread can start. */
	private boolean shouldStart()
	{
		// Allows at most one decoder thread. A thread starts only when playing or when a single
		// frame is wanted, a decoder exists, and no thread is alive.
		return (running || frameReady) && decoder != null && thread == null;
	}

	/** * Decodes and shows a single frame when not playing. */
	private void requestFrame(int index)
	{
		if (decoder.getFrameCount() == 0)
			return;

		// Only when paused. frameReady lets run() decode one frame. Because running is false,
		// run() then exits.
		if (decoder.isFrameReady(-1) && !running)
		{
			frameReady = true;
			startThread();
		}
	}

	/** * Set a processor of next frame. */
	private void setNextProcessor(FrameProcessor processor)
	{
		this.nextProcessor = processor;
	}

	private FrameProcessor getNextProcessor()
	{
		return nextProcessor;
	}

	GifDecoder decoder;
	Bitmap frameBitmap;

	/**
	 * A piece of Runnable to update the shown frame after its bitmap is
	 * available.
	 */
	private final Runnable updateFrameTask = new FrameUpdateTask(this);

	/** * Runnable posted when the view is cleared. */
	private final Runnable clearTask = new ClearTask(this);

	/** * Set the delay in millisecond between two successive frames. */
	private void setFrameDelay(long delay)
	{
		this.frameDelay = delay;
	}

	private int getImageWidth()
	{
		return decoder.getWidth();
	}

	private int getImageHeight()
	{
		return decoder.getHeight();
	}

	/** * Returns current frame processor. */
	private FrameProcessor getFrameProcessor()
	{
		return frameProcessor;
	}

	private void clear()
	{
		running = false;
		frameReady = false;
		recycleRequested = true;
		stopThread();
		handler.post(clearTask);
	}

	/** * Stops the decoder thread, the playing will be paused. */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// recycleRequested makes run() post clearTask again when it exits.
		running = false;
		frameReady = false;
		recycleRequested = true;
		stopThread();
		handler.post(clearTask);
	}

	/** * Starts playing. */
	public final void start()
	{
		running = true;
		startThread();
	}

	/** * Decodes frames and posts them to the UI thread until stopped. */
	@Override
	public void run()
	{
		while (running || frameReady)
		{
			GifDecoder current = decoder;
			if (current == null)
			{
				break;
			}
			boolean advance = current.advance();
			long time = 0;
			try
			{
				long now = System.nanoTime();

				frameBitmap = decoder.getCurrentFrame();

				if (frameProcessor != null)
				{
					frameBitmap = frameProcessor.process();
				}

				// Decode plus processing time in milliseconds, later subtracted from the frame
				// delay.
				time = (System.nanoTime() - now) / 1000000;
				handler.post(updateFrameTask);
			}
			catch (Exception e)
			{
				Log.w("GifDecoderView", e);
			}

			frameReady = false;
			if (running && advance)
			{
				try
				{
					if (decoder != null)
					{
						// Example: a next delay of 100 ms with 30 ms spent decoding gives a 70 ms
						// sleep. A fixed frameDelay above 0 replaces the sleep length, but
						// sleeping still happens only when this difference is positive.
						int delay = (int) (decoder.getNextDelay() - time);
						if (delay > 0)
						{
							Thread.sleep(frameDelay > 0 ? frameDelay : delay);
						}
					}
				}
				catch (InterruptedException e)
				{
					// Ignored.
				}

				// stopThread interrupts the sleep. This check then ends the loop.
				if (!running)
				{
					break;
				}
			}
			else
			{
				running = false;
				break;
			}
		}

		// Posting through the same handler puts clearTask after any frame posted in the last pass,
		// so the clear runs last.
		if (recycleRequested)
		{
			handler.post(clearTask);
		}

		// Clearing the reference lets shouldStart allow a new thread.
		if (thread == Thread.currentThread())
		{
			thread = null;
		}
	}

	public final void setBytes(byte[] b)
	{
		decoder = new GifDecoder();
		try
		{
			decoder.read(b);
		}
		catch (Exception e)
		{
			// A read failure leaves decoder null, so shouldStart refuses to start a thread.
			decoder = null;
			Log.e(TAG, e.getMessage(), e);
			return;
		}

		if (running)
		{
			startThread();
		}
		else
		{
			requestFrame(0);
		}
	}
}
