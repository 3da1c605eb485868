/*
 * A focusable card shows one Honor medal: its name, description, image and a background chosen by
 * type. It then shows either a progress count or an obtained/worn label. Assigning honor pushes
 * its fields through the public setters, which keep the bar and label in step. A click checks the
 * honor held at that moment and either shows a toast or sends a wear or remove request. Both
 * requests share one observer slot, and on success they update the card, the honor's hasDressUp
 * flag and the hosting HonorActivity's list.
 */
package com.torrono.ott.blkg.biz.honor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.biz.honor.HonorActivity
import com.torrono.ott.blkg.common.extension.Otherwise
import com.torrono.ott.blkg.common.extension.logE
import com.torrono.ott.blkg.common.help.AppLogHelper
import com.torrono.ott.blkg.utils.ImageHelper
import com.torrono.ott.blkg.utils.ToastUtil
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.NetHelper
import com.torrono.tv.lib.core.net.callback.NetCallback
import com.torrono.tv.lib.core.net.request.BaseRequest
import com.torrono.tv.lib.core.net.request.WearMedalRequest
import com.torrono.tv.lib.core.net.response.BaseResponse
import com.torrono.tv.lib.core.net.response.beans.Honor
import io.reactivex.observers.DisposableObserver
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.view_honor.view.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

class HonorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var honor: Honor? = null
        set(value) {
            field = value
            // Assigning null stores it but leaves whatever is already displayed in place.
            value?.run(::setData)
        }

    var progress = 0
        set(value) {
            // Negative input is stored as 0, and the label uses the stored field, so -5 reads
            // 0/100.
            field = if (value < 0) 0 else value
            progressBar.progress = value
            progressTv.text = "$progress/$maxValue"
        }

    var maxValue = 100
        set(value) {
            // Kept at least 1, so a reachCondition of 0 shows as progress/1 and the bar never gets
            // a zero maximum.
            field = if (value < 1) 1 else value
            progressBar.max = field
            progressTv.text = "$progress/$maxValue"
        }

    var description: String? = ""
        set(value) {
            field = value
            descriptionTv.text = value ?: ""
        }

    var name: String? = ""
        set(value) {
            field = value
            nameTv.text = (value ?: "")
        }

    /**
     * Holds the latest wear or remove request so that a later click can cancel it.
     */
    private var asyncObserver: DisposableObserver<*>? = null

    init {
        View.inflate(context, R.layout.view_honor, this)

        // The cursor adapter is set to keep the card in its place and at normal size when focused.
        focusBtn.onFocusChangeListener =
            SimpleScaleCursorAdapter(context).apply {
                setBringToFront(false)
                setFocusedScale(1.0f)
            }
    }

    private fun setData(honor: Honor) {
        description = honor.description
        name = honor.honorName
        // Max is set before progress because ProgressBar caps progress at its current max: set the
        // other way, 150 of 200 would be cut to the old default of 100.
        maxValue = honor.reachCondition
        progress = honor.currentProcess

        ImageHelper.INSTANCE.load(context, BaseConfig.BASE_PATH + honor.image, medalIv)
        // Unknown or missing types fall back to the song background.
        val backgroundRes = when (honor.type) {
            "song" -> R.drawable.bg_honor_song
            "combo" -> R.drawable.bg_honor_combo
            "score" -> R.drawable.bg_honor_score
            "integral" -> R.drawable.bg_honor_point
            "sign" -> R.drawable.bg_honor_sign
            "exchange" -> R.drawable.bg_honor_exchange
            else -> R.drawable.bg_honor_song
        }
        focusBtn.backgroundResource = backgroundRes
        val obtained = honor.status == "Y"
        setViewStatus(obtained, honor.hasDressUp == "Y")

        focusBtn.setOnClickListener {
            // Reads the current honor rather than the argument, so flags changed by a successful
            // wear or remove apply to later clicks.
            val current = this@HonorView.honor
            logE("status is ${current?.status}, wearStatus is ${current?.hasDressUp}")
            // Obtained and worn removes the medal; not obtained, including a null honor, only
            // shows a toast; obtained but not worn wears it.
            if (current?.status == "Y" && current.hasDressUp == "Y") resetMedalAsync(current.honorCode)
            else if (current?.status != "Y") ToastUtil.showToast(R.string.you_have_not_gotten_the_medal)
            else wearAsync(current.honorCode)
        }
    }

    private fun setViewStatus(obtained: Boolean, hasDressUp: Boolean) {
        if (obtained) {
            progressLl.visibility = View.GONE
            obtainingStatus.visibility = View.VISIBLE
            wearTv.visibility = View.VISIBLE
        } else {
            progressLl.visibility = View.VISIBLE
            obtainingStatus.visibility = View.GONE
            wearTv.visibility = View.GONE
        }

        // Worn styling is applied even while the label is hidden.
        wearTv.backgroundResource = if (hasDressUp) R.drawable.bg_text_honor_wear_yes else R.drawable.bg_text_honor_wear_no
        wearTv.textColorResource = if (hasDressUp) R.color.black_262311 else R.color.black_translucent_60
        wearTv.text = context.getString(if (hasDressUp) R.string.has_worn else R.string.has_not_worn)
    }

    private fun wearAsync(honorCode: String) {
        AppLogHelper.addButtonLog("v63_honor_dress_button@$honorCode")
        // Disposes a still-running earlier request so that only the latest one can update the
        // card.
        asyncObserver?.run { if (isDisposed) Otherwise.INSTANCE else dispose() } ?: Unit

        // The weak reference stops the pending call from holding the view: if the view is gone, UI
        // updates are skipped but the toast still shows.
        val ref = WeakReference(this)
        asyncObserver = NetHelper.getInstance().wearHonorMedals(
            WearMedalRequest(Config.USER_ID, honorCode),
            object : NetCallback<BaseResponse<Any>> {
                // Marks both the card and the cached honor as worn, then asks a host HonorActivity
                // that isn't finishing to refresh its list.
                override fun onSuccess(response: BaseResponse<Any>) {
                    ref.get()?.setViewStatus(true, true)
                    ref.get()?.apply { honor?.apply { hasDressUp = "Y" } }
                    ToastUtil.showToast("亲，已为你佩戴该勋章~")
                    (ref.get()?.context as? HonorActivity)?.takeIf { !it.isFinishing }?.updateHonorList()
                }

                // Failures only show the message, and the card and honor keep their previous
                // state.
                override fun onError(message: String) {
                    ToastUtil.showToast(message)
                }
            }
        )
    }

    private fun resetMedalAsync(honorCode: String) {
        AppLogHelper.addButtonLog("v63_honor_remove_button@$honorCode")
        asyncObserver?.run { if (isDisposed) Otherwise.INSTANCE else dispose() } ?: Unit

        val ref = WeakReference(this)
        // This request carries only the user ID, and honorCode goes only to the button log.
        asyncObserver = NetHelper.getInstance().resetHonorMedals(
            BaseRequest(Config.USER_ID),
            object : NetCallback<BaseResponse<Any>> {
                // Follows the wear path but marks the medal as not worn.
                override fun onSuccess(response: BaseResponse<Any>) {
                    ref.get()?.setViewStatus(true, false)
                    ref.get()?.apply { honor?.apply { hasDressUp = "N" } }
                    ToastUtil.showToast("亲，已为你卸下该勋章~")
                    (ref.get()?.context as? HonorActivity)?.takeIf { !it.isFinishing }?.updateHonorList()
                }

                override fun onError(message: String) {
                    ToastUtil.showToast(message)
                }
            }
        )
    }

}
