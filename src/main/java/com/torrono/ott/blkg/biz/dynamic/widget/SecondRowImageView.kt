/*
 * A rounded-corner tile that shows an image with a line of bottom text and, in some modes, a large
 * day-of-month number over it. Setting dataCode picks the display mode and stores in needBlur
 * whether images get a blurred bottom strip. setImg and setImgBySubPath read that flag only when
 * they are called, so dataCode must be set before them for the mode to take effect. The sub-path
 * loaders prefix BaseConfig.BASE_PATH and then use the same loaders as the full-URL calls.
 */
package com.torrono.ott.blkg.biz.dynamic.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.utils.DateUtils
import com.torrono.ott.blkg.utils.ImageHelper
import com.torrono.ott.blkg.views.RoundAngleFrameLayout
import com.torrono.tv.lib.core.config.BaseConfig

import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColorResource

class SecondRowImageView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RoundAngleFrameLayout(ctx, attrs, defStyle) {

    /**
     * Starts true, so an image loaded before any dataCode is assigned gets the blurred strip.
     */
    private var needBlur: Boolean = true

    var dataCode: String? = null
        set(value) {
            field = value
            // Three codes return early. All three hide the bottom text and turn blur off, and the
            // first two also show the date number, while v63_free hides it.
            when (value) {
                "v63_pinyin_search_song_column" -> {
                    findViewById<TextView>(R.id.textView).visibility = View.GONE
                    needBlur = false
                    dateTv.visibility = View.VISIBLE
                    return
                }
                "v63_daily_recommend" -> {
                    findViewById<TextView>(R.id.textView).visibility = View.GONE
                    needBlur = false
                    dateTv.visibility = View.VISIBLE
                    return
                }
                "v63_free" -> {
                    findViewById<TextView>(R.id.textView).visibility = View.GONE
                    needBlur = false
                    dateTv.visibility = View.GONE
                    return
                }
            }

            findViewById<TextView>(R.id.textView).visibility = View.VISIBLE


            // For every other code the channel decides. On mobile_shandong the text is hidden
            // again and blur is off, so the visibility set just above only lasts on other
            // channels.
            if (BaseConfig.CHANNEL_CODE == "mobile_shandong") {
                needBlur = false
                findViewById<TextView>(R.id.textView)?.visibility = View.GONE
            } else {
                needBlur = true
                findViewById<TextView>(R.id.textView)?.visibility = View.VISIBLE
            }

            dateTv.visibility = View.GONE
        }

    /**
     * Height in pixels of the blurred band that loadBottomBlur draws at the bottom of the image.
     */
    private val blurHeight: Int = context.dimen(R.dimen.px40)

    /**
     * First accessed in init, so the day number is read once at construction and is not refreshed
     * afterwards.
     */
    private val dateTv: TextView by lazy {
        TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.px80).toFloat())
            textColorResource = R.color.white
            gravity = Gravity.CENTER
            (layoutParams as FrameLayout.LayoutParams).topMargin = context.dimen(R.dimen.px20)
            text = DateUtils.getCurrentDateDay().toString()
            typeface = Typeface.createFromAsset(context.assets, "fonts/impact.ttf")
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_blur_text_image, this)
        // Added after the inflated layout, so the date number is drawn above the image and the
        // text in the frame.
        addView(dateTv)
        findViewById<TextView>(R.id.textView).isSelected = true

        dateTv.visibility = View.GONE

        // 设置圆角
        setRadius(context.dimen(R.dimen.px6))
    }

    /**
     * The choice between blurred and plain depends on needBlur at the moment of the call, and the
     * date number's visibility is left as dataCode set it.
     */
    fun setImg(imgUrl: String) {
        if (needBlur) {
            loadBlurBg(imgUrl)
        } else {
            loadNormalBg(imgUrl)
        }
    }

    fun setImgNoBlur(imgUrl: String) {
        loadNormalBg(imgUrl)

        dateTv.visibility = View.GONE
    }

    /**
     * Unlike setImg, this always hides the date number, whatever mode dataCode chose.
     */
    fun setImgBySubPath(subPath: String?) {
        dateTv.visibility = View.GONE

        if (needBlur) {
            loadBlurBgBySubPath(subPath)
        } else {
            loadNormalBgBySubPath(subPath)
        }
    }

    private fun loadNormalBg(path: String) {
        ImageHelper.INSTANCE.load(context, path, findViewById(R.id.imageView))
    }

    private fun loadNormalBgBySubPath(subPath: String?) {
        loadNormalBg(BaseConfig.BASE_PATH + subPath)
    }

    private fun loadBlurBg(path: String) {
        ImageHelper.INSTANCE.loadBottomBlur(context, path, blurHeight, 10, findViewById(R.id.imageView))
    }

    private fun loadBlurBgBySubPath(subPath: String?) {
        loadBlurBg(BaseConfig.BASE_PATH + subPath)
    }

    fun setBottomText(text: String) {
        findViewById<TextView>(R.id.textView).text = text
    }


}
