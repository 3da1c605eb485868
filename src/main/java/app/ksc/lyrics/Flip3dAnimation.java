/*
 * Animates a view from invisible and zero size to fully opaque and full size while it turns once
 * around its vertical axis through its centre. The Android animation framework calls initialize
 * with the view's size before it calls applyTransformation, and initialize creates the Camera and
 * the pivot that every frame then uses. Each frame builds a 3D camera matrix for the current angle
 * and depth, scales its perspective term by the screen density, then moves the rotation to the
 * view's centre and scales the result.
 */
package app.ksc.lyrics;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {

    public Flip3dAnimation(Context context) {
        // 绕Y轴旋转360度，透明度从0变到1
        super();
        // The density is read once here, so a 2.0-density screen halves the matrix's perspective
        // term on every frame.
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The angle runs from -360 up to 0 degrees, so at interpolatedTime 0.5 the view is at -180
     * degrees, facing away.
     */
    private final float fromDegrees = -360.0f;
    private final float toDegrees = 0.0f;
    private final float depth = 1.0f;
    private final boolean reverse = true;
    private Camera camera;

    private float pivotX;
    private float pivotY;
    private float density = 1.0f;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // 角度插值
        final float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = pivotX;
        final float centerY = pivotY;
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();
        // 设置透明度
        transformation.setAlpha(interpolatedTime);
        camera.save();
        // With reverse set to true, the camera's z offset grows from 0 at the start to depth,
        // which is 1, at the end.
        if (reverse) {
            // 反向转动，携带depth
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        // 设置旋转角度
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Only the perspective entry MPERSP_0 is changed before the values are written back. For
        // example, at density 3 it becomes a third of the value the Camera produced.
        float[] values = new float[9];
        matrix.getValues(values);
        // 根据密度修正matrix的索引6位置的值
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / density;
        matrix.setValues(values);

        // 先平移到左上角原点，进行旋转后，再平移回去
        matrix.preTranslate(-centerX, -centerY);
        // preTranslate and postTranslate move the pivot to the origin and back, so the rotation
        // turns about the centre. postScale has no pivot, so it scales about the top-left corner:
        // at 0.5 the view is half size and anchored there.
        matrix.postTranslate(centerX, centerY);
        matrix.postScale(interpolatedTime, interpolatedTime);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // 设置3D 观察点， 旋转中心 为width/2, height/2
        camera = new Camera();
        // A view 400 px wide and 300 px high gets the pivot (200, 150).
        pivotX = (float) width / 2;
        pivotY = (float) height / 2;
    }

}
