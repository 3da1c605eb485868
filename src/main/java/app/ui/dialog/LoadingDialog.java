/*
 * Shows a centred, cancelable loading indicator that cycles through eighteen drawable frames while
 * the dialog is visible. onCreate inflates dialog_loading, greys it when needed, centres the
 * window and creates a frame task on the img view. onStart and onStop then start and stop that
 * task, so the animation runs only between them.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.config.AppConfig;
import com.torrono.kalaok2.R;
import app.core.anim.FrameAnimator;

/**
 * 加载中提示Dialog
 */
public class LoadingDialog extends GrayDialog {

    public View contentView;

    public int[] frameIds = {R.drawable.frame_loading_1, R.drawable.frame_loading_2,
            R.drawable.frame_loading_3, R.drawable.frame_loading_4,
            R.drawable.frame_loading_5, R.drawable.frame_loading_6,
            R.drawable.frame_loading_7, R.drawable.frame_loading_8,
            R.drawable.frame_loading_9, R.drawable.frame_loading_10,
            R.drawable.frame_loading_11, R.drawable.frame_loading_12,
            R.drawable.frame_loading_13, R.drawable.frame_loading_14,
            R.drawable.frame_loading_15, R.drawable.frame_loading_16,
            R.drawable.frame_loading_17, R.drawable.frame_loading_18};

    public FrameAnimator.AnimationTask frameAnimation;

    public Context context;

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    public LoadingDialog(Context context, int theme) {
        // A theme of 0 selects CustomProgressDialog, so the one-argument constructor always uses
        // that style.
        super(context, theme != 0 ? theme : R.style.CustomProgressDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(context, R.layout.dialog_loading, null);
        // In grey mode the content view gets its own zero-saturation layer on top of the one
        // GrayDialog puts on the decor view.
        if (AppConfig.greyMode == 1) {
            Paint mPaint = new Paint();
            ColorMatrix mColorMatrix = new ColorMatrix();
            mColorMatrix.setSaturation(0);
            mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
        }
        setContentView(contentView);
        setCancelable(true);
        // Gravity is changed on the window's current attributes and written back, which places the
        // window in the centre of the screen.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        getWindow().setAttributes(attr);

        ImageView imageView = contentView.findViewById(R.id.img);
        // The task is built in onCreate, which Dialog runs before the first onStart, so
        // frameAnimation is already set when start is called.
        frameAnimation = FrameAnimator.getInstance().createTask(imageView, frameIds, 20);
    }

    @Override
    public void onStart() {
        super.onStart();
        frameAnimation.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        frameAnimation.stop();
    }
}
