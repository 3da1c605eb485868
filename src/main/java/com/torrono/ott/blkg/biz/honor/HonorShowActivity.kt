/*
 * Shows a congratulation page for newly earned honor medals and their reward points, then closes
 * itself after a countdown. checkNewHonor asks the server for new medals and opens the page
 * through start only when there is something to show. start and startForResult put the total
 * points and medal list into the intent, and onCreate reads them back. onCreate fills the hint
 * texts, starts the countdown job and sends a wear request for the first medal. onDestroy cancels
 * the job and disposes the pending request so neither outlives the page.
 */
package com.torrono.ott.blkg.biz.honor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.Constants
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.base.BaseActivity
import com.torrono.ott.blkg.common.help.AppLogHelper
import com.torrono.tv.lib.core.net.NetHelper
import com.torrono.tv.lib.core.net.callback.NetCallback
import com.torrono.tv.lib.core.net.request.BaseRequest
import com.torrono.tv.lib.core.net.request.WearMedalRequest
import com.torrono.tv.lib.core.net.response.BaseResponse
import com.torrono.tv.lib.core.net.response.NewHonorMedalResponse
import com.torrono.tv.lib.core.net.response.beans.Honor
import io.reactivex.observers.DisposableObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HonorShowActivity : BaseActivity() {

    companion object {
        /**
         * These keys are shared by both start methods and onCreate, so a change must stay
         * consistent across all three.
         */
        private const val EXTRA_TOTAL_POINT = "HonorShowActivity.EXTRA_TOTAL_POINT"
        private const val EXTRA_HONOR_LIST = "HonorShowActivity.EXTRA_HONOR_LIST"

        @JvmStatic
        fun start(context: Context, totalPoint: Int, honorList: ArrayList<Honor>) {
            Intent(context, HonorShowActivity::class.java).also {
                it.putExtra(EXTRA_TOTAL_POINT, totalPoint)
                it.putParcelableArrayListExtra(EXTRA_HONOR_LIST, honorList)
                context.startActivity(it)
            }
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, totalPoint: Int, honorList: ArrayList<Honor>) {
            Intent(activity, HonorShowActivity::class.java).also {
                it.putExtra(EXTRA_TOTAL_POINT, totalPoint)
                it.putParcelableArrayListExtra(EXTRA_HONOR_LIST, honorList)
                activity.startActivityForResult(it, requestCode)
            }
        }

        @JvmStatic
        fun checkNewHonor(context: Context) {
            NetHelper.getInstance().checkNewHonorMedals(BaseRequest(Config.USER_ID),
                object : NetCallback<NewHonorMedalResponse> {
                    override fun onSuccess(data: NewHonorMedalResponse?) {
                        // The page is skipped when the response is null, newMedalCount is zero or
                        // less, or the list is null or empty; for example, a count of 2 with two
                        // honors opens it with data.totalPoint.
                        data?.let {
                            if (it.newMedalCount > 0) it else null
                        }?.honorList?.let {
                            if (it.isNotEmpty()) it else null
                        }?.let {
                            // The list is copied because putParcelableArrayListExtra only takes an
                            // ArrayList.
                            start(context, data.totalPoint, ArrayList(it))
                        }
                    }

                    // Failures are ignored, so no page opens and no message is shown.
                    override fun onError(errorMsg: String?) {
                    }
                })
        }
    }

    private lateinit var honorList: ArrayList<Honor>
    private var totalPoint: Int = 0

    private var jumpJob: Job? = null
    private var asyncObserver: DisposableObserver<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_honor_show)
        totalPoint = intent.getIntExtra(EXTRA_TOTAL_POINT, 0)
        // A missing extra becomes an empty list, so the size checks below never see null.
        honorList = intent.getParcelableArrayListExtra<Honor>(EXTRA_HONOR_LIST) ?: ArrayList()

        val medalHintTv = findViewById<TextView>(R.id.medalHintTv)
        // A single medal is named; any other size shows the count, which is 0 for an empty list.
        medalHintTv.text = if (honorList.size == 1) "恭喜你获得（${honorList[0].honorName}）的荣誉勋章！" else "恭喜你获得（${honorList.size}个）荣誉勋章！"

        val pointHintTv = findViewById<TextView>(R.id.pointHintTv)
        pointHintTv.text = "奖励的${totalPoint}音符已发放到个人账户上！"

        val goToMedalBtn = findViewById<TextView>(R.id.goToMedalBtn)
        goToMedalBtn.setOnClickListener {
            AppLogHelper.addButtonLog("v63_go_honor_button")
            val intent = Intent(this, HonorActivity::class.java)
            startActivity(intent)
            // The button path leaves without setting a result, unlike the countdown path.
            finish()
        }

        // The Job is kept so onDestroy can cancel it, because MainScope is not tied to this
        // activity's lifecycle.
        jumpJob = autoJump()

        if (honorList.isNotEmpty()) {
            // Only the first medal is worn, and a null honorCode skips the request.
            honorList.first().honorCode?.let { wearAsync(it) }
        }
    }

    // Counts down once per second on the hint, then closes the page
    private fun autoJump(): Job {
        return MainScope().launch {
            val suffix = getString(R.string.suffix_honor_show_auto_jump_hint)
            val sb = StringBuilder()
            // With a duration of 5, the hint shows 4, 3, 2, 1 and 0 at one-second steps, so the
            // page closes after about five seconds.
            for (second in Constants.AUTO_PLAY_DURATION - 1L downTo 0L) {
                val hintTv: TextView = findViewById(R.id.jumpHintTv)
                // The delay and the string building run off the main thread; only the text
                // assignment runs back on the main thread.
                hintTv.text = withContext(Dispatchers.Default) {
                    delay(1000)
                    sb.clear().append(second).append(suffix).toString()
                }
            }

            // RESULT_OK tells a startForResult caller that the page closed by itself.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun wearAsync(honorCode: String) {
        // An earlier request still in flight is disposed before its reference is replaced.
        asyncObserver?.let {
            if (!it.isDisposed) it.dispose()
        }
        asyncObserver = NetHelper.getInstance().wearHonorMedals(WearMedalRequest(Config.USER_ID, honorCode),
            object : NetCallback<BaseResponse<Any>> {
                // The wear result is not used; the request only needs to reach the server.
                override fun onSuccess(data: BaseResponse<Any>?) {
                }

                override fun onError(errorMsg: String?) {
                }
            })
    }

    override fun onDestroy() {
        jumpJob?.cancel()
        asyncObserver?.let {
            if (!it.isDisposed) it.dispose()
        }
        super.onDestroy()
    }

    override fun isAutoAddPageBrowseLog(): Boolean {
        return true
    }

    override fun isAutoAddPageAccessLog(): Boolean {
        return true
    }

    /**
     * This code tags the automatic browse and access logs enabled by the two flags above.
     */
    override fun getPageCode(): String = "v63_get_honor_column"

}
