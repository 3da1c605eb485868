/*
 * Builds a vertical card with a focusable video placeholder at the top, a scrolling song list
 * under it and a down arrow at the bottom, and plays a short video into a shared player. Playback
 * goes through the PlayerHolder singleton, rendering into videoFl with the size in videoWidth and
 * videoHeight. Two LiveEventBus observers drive it. When the waterfall page becomes visible, a
 * delayed start runs, possibly after a pre-roll ad. When the page is hidden, stop saves the
 * position so the next start resumes from it. Observers are registered at construction and stay
 * until unregisterEventBus is called.
 */
package com.torrono.ott.blkg.biz.dynamic.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.dangbei.euthenia.manager.DangbeiAdManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.biz.main.MainActivity
import com.torrono.ott.blkg.common.ObserverForView
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent
import com.torrono.ott.blkg.common.extension.logE
import com.torrono.ott.blkg.common.help.PlayerHolder
import com.torrono.ott.blkg.utils.JSONUtils
import com.torrono.ott.blkg.utils.OnDangbeiAdDisplayListener
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter
import com.torrono.ott.blkg.views.VerticalCenterRecyclerView
import com.torrono.ott.blkg.common.event.MsgChannels
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.response.LiteSong
import com.torrono.tv.lib.player.interfaces.IPlayerCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.dimen
import org.jetbrains.anko.backgroundResource

// 动态页面，视频播放器和歌单列表的组合体
class PlayerAndSongListViewBackup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Log tag used by the visibility callback.
     */
    private val tag = "PlayerAndSongListView"

    // 歌单列表适配器
    private val songAdapter: PlayerAndSongListAdapter by lazy { PlayerAndSongListAdapter() }
    /**
     * Adds a px15 gap below each song row and leaves the other three sides at zero.
     */
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = context.dimen(R.dimen.px15)
            }
        }
    }
    /**
     * Shared by all three video-sized frames and passed into every player JSON, so the player's
     * requested size matches the frames.
     */
    private val videoWidth = context.dimen(R.dimen.px250)
    private val videoHeight = context.dimen(R.dimen.px160)

    /**
     * Order image layered above the video; it starts GONE, showOrderAd reveals it, and every
     * playback start hides it again. Its image is picked once here by the paid-user check.
     */
    private val bgIv: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(videoWidth, videoHeight)
            if (Config.isPaidUser()) this.backgroundResource = R.drawable.img_for_paid_user
            else this.backgroundResource = R.drawable.img_for_free_user
            visibility = View.GONE
        }
    }
    /**
     * Container the player renders into; the pre-roll ad container also uses it as its parent.
     */
    private val videoFl: FrameLayout by lazy {
        FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(videoWidth, videoHeight)
        }
    }
    private val frameLayout by lazy {
        FrameLayout(context)
    }
    /**
     * Focusable top slot of the card that takes remote focus and clicks. A focused scale of 1.0
     * with bring-to-front off means focus does not enlarge or reorder it. addVideoView reads its
     * window position.
     */
    private val fakeFrameLayout: FrameLayout by lazy {
        FrameLayout(context).apply {
            id = R.id.fl_video
            layoutParams = LinearLayout.LayoutParams(videoWidth, videoHeight)
            isFocusable = true
            isFocusableInTouchMode = true
            val focusListener = SimpleScaleCursorAdapter(context)
            focusListener.setFocusedScale(1.0f)
            focusListener.setBringToFront(false)
            this.onFocusChangeListener = focusListener

            // Forwards the click only if a listener is set; otherwise the click does nothing.
            setOnClickListener {
                onVideoFrameClickListener?.invoke(it)
            }
        }
    }

    // 点击事件回调
    var onVideoFrameClickListener: ((View) -> Unit)? = null

    // 播放完成后的回调
    var playCompletedAction: Runnable? = null
        set(value) {
            field = value
        }
    /**
     * Set only by playVideo; startPlay and the visibility callback read it.
     */
    private var videoUrl: String? = null
    /**
     * Saved by stop from the player position and used by startPlay to resume; stays 0 until the
     * first stop.
     */
    private var videoProgress = 0
    /**
     * Written by foregroundObserver and read once in the first global-layout callback.
     */
    private var isActivityPaused: Boolean = false
    /**
     * Holds the pending delayed start so stop and a later visible event can cancel it before it
     * plays.
     */
    private var playJob: Job? = null

    private val playCallback by lazy {
        object : IPlayerCallback {

            override fun onBufferingUpdate(percent: Int) {
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
            }

            override fun onSeekComplete() {
            }

            override fun onError(): Boolean = true

            override fun onStart() {
            }

            /**
             * Posts the completion action to this view's queue, so it runs on the main thread.
             */
            override fun onCompletion() {
                this@PlayerAndSongListViewBackup.post(playCompletedAction)
            }

            override fun onInfo(): Boolean = true

            override fun onPrepared() {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        }
    }

    // 首页可见性变化：可见时延迟后播放，不可见时停止
    private val observer = ObserverForView<WaterfallPageVisibilityEvent> {
        // Events that are null or aimed at another target are ignored, and nothing is logged for
        // them.
        if (null != it && it.target == WaterfallPageVisibilityEvent.TARGET_SONG_MV) {
            if (it.isVisible) {
                JSONUtils.generatePlayerJSON(videoUrl, videoWidth, videoHeight, videoProgress, false)
                // Each visible event cancels the earlier pending start, so only the newest wait
                // runs. For example, events at t=0 and t=0.5s leave one start, whose one-second
                // wait ends near t=1.5s.
                playJob?.cancel()
                playJob = MainScope().launch {
                    launch(context = Dispatchers.IO) {    // extract into a separate coroutine
                        delay(1000)                       // non-blocking delay for 1 second
                    }.join()
                    // Without an ad, startPlay adds its own one-second wait, so playback begins
                    // about two seconds after the visible event. With an ad, it begins one second
                    // after the ad ends.
                    showDangbeiPreAd()
                    hideOrderAd()
                }
            } else {
                stop()
            }

            logE(tag, "小视频控件中首页可见性的回调 ${it.isVisible}, $videoUrl")
        }
    }

    /**
     * true means the activity is in the foreground, which clears isActivityPaused and shows the
     * video view; false sets it and hides the view.
     */
    private val foregroundObserver = Observer<Boolean> {
        if (null != it) {
            isActivityPaused = !it

            if (it) showVideoView() else hideVideoView()
        }
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            context.dimen(R.dimen.px280),
            context.dimen(R.dimen.px490)
        )
        this.backgroundResource = R.drawable.shape_gradient_blue_purple_round

        setPadding(0, context.dimen(R.dimen.px44), 0, 0)
        // The placeholder is added first so it sits at the top of the vertical layout. bgIv is
        // added after videoFl, so it draws over the video.
        addView(fakeFrameLayout)
        frameLayout.addView(videoFl)
        frameLayout.addView(bgIv)

        // 歌单列表
        val internalSongList = VerticalCenterRecyclerView(context)

        // The list is px240 tall with a px15 gap above it.
        internalSongList.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            internalSongList.context.dimen(R.dimen.px240)
        ).apply {
            setMargins(0, internalSongList.context.dimen(R.dimen.px15), 0, 0)
        }
        with(internalSongList) {

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            addItemDecoration(itemDecoration)

            adapter = songAdapter
        }
        addView(internalSongList)

        // 底部向下箭头
        ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                setMargins(
                    context.dimen(R.dimen.px15),
                    context.dimen(R.dimen.px12),
                    context.dimen(R.dimen.px15),
                    0
                )
            }
            // This sets the gravity of the outer LinearLayout, not of the arrow, so all of its
            // children are centred horizontally.
            this@PlayerAndSongListViewBackup.gravity = Gravity.CENTER_HORIZONTAL
            setImageResource(R.drawable.ic_arrow_down)
            addView(this)
        }

        // observeForever is not tied to any lifecycle, so the owner must call unregisterEventBus
        // when discarding this view, or both observers keep it referenced.
        registerEventBus()


        // Runs once, after the first layout, when the placeholder finally has a window position.
        // The listener removes itself at the start of the callback.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器，避免多次回调
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                addVideoView()

                // Covers the case where the activity went to the background before the first
                // layout finished.
                if (true == isActivityPaused) {
                    hideVideoView()
                }
            }
        })

    }

    fun updateSongs(songs: List<LiteSong?>) {
        songAdapter.updateSongs(songs)
    }

    /**
     * Any lookup failure becomes null. With three songs, index 5 returns null instead of throwing.
     */
    fun getSongByIndex(index: Int): LiteSong? {
        return try {
            songAdapter.songs[index]
        } catch (e: Exception) {
            null
        }
    }

    fun getSongList(): List<LiteSong> {
        return songAdapter.songs
    }

    /**
     * Starts playback at once from position 0, with no delay, after stopping whatever the shared
     * player was playing and hiding the order image.
     */
    fun playVideo(url: String) {
        hideOrderAd()

        this.videoUrl = url
        val str = JSONUtils.generatePlayerJSON(url, videoWidth, videoHeight, 0, false)
        PlayerHolder.INSTANCE.stopSafely()
        PlayerHolder.INSTANCE.player?.play(context, videoFl, str, playCallback)
    }

    /**
     * The JSON is built when the method is called, with the URL and saved progress of that moment.
     * Playback starts one second later. If the holder has no player, nothing plays, but the order
     * image is still hidden.
     */
    private fun startPlay() {
        val str = JSONUtils.generatePlayerJSON(videoUrl, videoWidth, videoHeight, videoProgress, false)
        playJob = MainScope().launch {
            launch(context = Dispatchers.IO) {    // extract into a separate coroutine
                delay(1000)                       // non-blocking delay for 1 second
            }.join()
            PlayerHolder.INSTANCE.player?.play(context, videoFl, str, playCallback)

            hideOrderAd()
        }
    }

    /**
     * Cancels the pending start first, then reads the position before stopSafely, so the saved
     * value is where playback was. With no player, 0 is saved.
     */
    fun stop() {
        playJob?.cancel()
        playJob = null
        videoProgress = PlayerHolder.INSTANCE.player?.position ?: 0
        PlayerHolder.INSTANCE.stopSafely()
    }

    private fun registerEventBus() {
        logE("registerEventBus")

        LiveEventBus
            .get()
            .with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent::class.java)
            .observeForever(observer)

        LiveEventBus
            .get()
            .with(MsgChannels.MAIN_ACTIVITY_IS_FOREGROUND, Boolean::class.java)
            .observeForever(foregroundObserver)

    }

    /**
     * Must match registerEventBus exactly, with the same channels, types and observer instances,
     * or the removals find nothing.
     */
    fun unregisterEventBus() {
        logE("unregisterEventBus")

        LiveEventBus
            .get()
            .with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent::class.java)
            .removeObserver(observer)

        LiveEventBus
            .get()
            .with(MsgChannels.MAIN_ACTIVITY_IS_FOREGROUND, Boolean::class.java)
            .removeObserver(foregroundObserver)
    }

    fun setOnItemClickListener(listener: (position: Int, data: LiteSong?) -> Unit) {
        songAdapter.setOnItemClickListener(listener)
    }

    fun setOnFooterClickListener(listener: () -> Unit) {
        songAdapter.setOnFooterClickListener(listener)
    }

    /**
     * Checks paid-user status again on every call, so a status change after construction still
     * picks the right image.
     */
    fun showOrderAd() {
        if (Config.isPaidUser()) bgIv.backgroundResource = R.drawable.img_for_paid_user
        else bgIv.backgroundResource = R.drawable.img_for_free_user
        bgIv.visibility = View.VISIBLE
    }

    fun hideOrderAd() {
        bgIv.visibility = View.GONE
    }

    /**
     * Only when hosted directly by MainActivity: it reads the placeholder's window offset and
     * builds ConstraintLayout params of video size, using that offset as the left and top margins.
     */
    private fun addVideoView() {
        if (context is MainActivity) {
            val activity = context as MainActivity

            val imageLocation = IntArray(2)
            fakeFrameLayout.getLocationInWindow(imageLocation)

            val layoutParams = ConstraintLayout.LayoutParams(videoWidth, videoHeight)

            layoutParams.setMargins(imageLocation[0], imageLocation[1], 0, 0)
        }
    }

    fun showVideoView() {
        if (context is MainActivity) {
            val activity = context as MainActivity
        }
    }

    fun hideVideoView() {
        if (context is MainActivity) {
            val activity = context as MainActivity
        }
    }

    fun showDangbeiPreAd() {
        // The pre-roll runs only when both the channel code and the small-VOD flag match;
        // otherwise playback starts straight away.
        if ("dangbei" == BaseConfig.CHANNEL_CODE && Config.DANGBEI_VIDEOPRE_AD_SMALL_VOD) {
            // If the manager returns no container, the apply block is skipped, so neither the ad
            // nor startPlay runs.
            DangbeiAdManager.getInstance().createVideoPreAdContainer(context)?.apply {
                this.setParentView(videoFl)
                open()
                // A skipped, failed or finished ad all lead to startPlay, so playback follows the
                // ad whatever its outcome.
                setOnAdDisplayListener(object : OnDangbeiAdDisplayListener() {
                    override fun onSkipped() {
                        super.onSkipped()
                        startPlay()
                    }

                    override fun onFailed(throwable: Throwable) {
                        super.onFailed(throwable)
                        startPlay()
                    }

                    override fun onFinished() {
                        super.onFinished()
                        startPlay()
                    }
                })
            }
        } else {
            startPlay()
        }
    }
}
