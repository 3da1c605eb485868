/*
 * Shows a spinning record disc with an album cover, loaded by Glide, at its centre. Setting
 * coverUrl starts an async load that stores the cover bitmap and requests a redraw. A
 * ValueAnimator feeds angles into setDegrees, which invalidates so onDraw paints the rotated disc
 * and cover. rotate, stop and reset share the saved play time, so spinning can pause and later
 * resume where it left off.
 */
package com.torrono.ott.blkg.biz.dynamic.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.common.extension.logD
import com.torrono.tv.lib.core.utils.GlideApp

import org.jetbrains.anko.dimen

class VinylView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * A null value skips loading and leaves any earlier cover in place.
     */
    var coverUrl: String? = null
        set(value) {
            field = value
            if (value != null) {
                getCoverAsync(value)
            }
        }

    private var degrees: Float = 0f

    private var coverBitmap: Bitmap? = null

    private val coverDiameter by lazy { context.dimen(R.dimen.px80) }

    private val vinylDiameter by lazy { context.dimen(R.dimen.px241) }

    /**
     * Bounds start at the origin, so the disc fills the view only while the view is vinylDiameter
     * square, as init sets.
     */
    private val vinylBitmap by lazy {
        resources.getDrawable(R.drawable.ic_disc).apply {
            setBounds(0, 0, vinylDiameter, vinylDiameter)
        }
    }

    private var currentAnimatorTime = 0L

    /**
     * One full turn takes PERIOD, 25000 ms, which is 14.4 degrees per second.
     */
    private val valueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = PERIOD
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { setDegrees(it.animatedValue as Float) }
        }
    }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    init {
        paint.isFilterBitmap = true
        layoutParams = ViewGroup.LayoutParams(vinylDiameter, vinylDiameter)
    }

    internal fun setDegrees(degrees: Float) {
        // The modulo maps the animator's final value of 360 back to 0.
        this.degrees = degrees % 360
        invalidate()
    }

    fun rotate() {
        // start rewinds the animator to zero, so the saved time must be applied after it; a saved
        // 5000 ms resumes at 72 degrees.
        valueAnimator.start()
        valueAnimator.currentPlayTime = currentAnimatorTime
    }

    fun stop() {
        currentAnimatorTime = valueAnimator.currentPlayTime
        valueAnimator.cancel()
    }

    fun reset() {
        // The next rotate starts from 0 degrees, but the last drawn angle stays on screen until
        // then.
        currentAnimatorTime = 0L
        valueAnimator.cancel()
    }

    private fun getCoverAsync(coverUrl: String) {
        logD("coverUrl is $coverUrl")
        // Glide is asked for the cover at coverDiameter square. Only BitmapDrawable results are
        // kept, and returning false lets Glide finish its normal handling.
        GlideApp.with(context)
                .load(coverUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        if (resource != null && resource is BitmapDrawable) {
                            coverBitmap = resource.bitmap
                            // postInvalidate can be called from any thread.
                            postInvalidate()
                        }
                        return false
                    }
                }).submit(coverDiameter, coverDiameter)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)?.also {
            canvas?.run {
                // Turn about the centre, draw the disc and the cover on it, then turn back so the canvas is left unrotated.
                rotate(degrees, (width shr 1).toFloat(), (height shr 1).toFloat())
                vinylBitmap.draw(this)
                coverBitmap?.let {
                    // Centres the cover: with a 241 px view and an 80 px cover, (241 - 80) shr 1
                    // gives 80.
                    val left = ((width - coverDiameter) shr 1).toFloat()
                    val top = ((height - coverDiameter) shr 1).toFloat()
                    drawBitmap(it, null, RectF(left, top, left + coverDiameter, top + coverDiameter), paint)
                }
                rotate(-degrees, (width shr 1).toFloat(), (height shr 1).toFloat())
            }
        }
    }

    companion object {
        const val PERIOD = 25000L
    }
}
