/*
 * Builds a vertical panel with a small video frame on top, a song list below and an optional
 * down-arrow, and drives playback of one video URL through the shared PlayerHolder player.
 * playVideo records the URL and start position, hides the cover image, and then either opens a
 * pre-roll ad container whose end starts playback or starts playback at once. startPlay stops
 * whatever the shared player is doing, shows the spinner and plays into videoFl. The callback
 * hides the spinner on start and posts playCompletedAction on completion. stop and continuePlaying
 * save the player position into videoProgress so a later replay resumes there, while list data and
 * clicks go to the song adapter.
 */
package com.torrono.ott.blkg.biz.dynamic.widget

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.dangbei.euthenia.manager.DangbeiAdManager
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.common.help.PlayerHolder
import com.torrono.ott.blkg.utils.JSONUtils
import com.torrono.ott.blkg.utils.OnDangbeiAdDisplayListener
import com.torrono.ott.blkg.utils.ResourcesUtils
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter
import com.torrono.ott.blkg.views.VerticalCenterRecyclerView
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.response.LiteSong
import com.torrono.tv.lib.player.interfaces.IPlayerCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.dimen
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.wrapContent

/**
 * 视频播放+列表组件
 */
class PlayerAndSongListView : LinearLayout {

    /**
     * Layout sizes in pixels: the constructor sets defaults, and init overrides them from XML
     * attributes when attrs is non-null, before any child view is built.
     */
    private var mRecyclerViewTopMargin = 0
    private var mRecyclerViewHeight = 0
    /**
     * Bottom gap that itemDecoration adds under each list row.
     */
    private var mItemDecoration = 0
    /**
     * Passed to the adapter in init before the adapter is attached.
     */
    private var mItemHeight = 0
    private var mNeedArrowView = false


    private val songAdapter by lazy { PlayerAndSongListAdapter() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * At most one delayed replay is pending, because continuePlaying cancels the previous job
     * before launching, and stop and release cancel it too.
     */
    private var continueJob: Job? = null

    /**
     * 视频宽度
     */
    private val videoWidth = context.dimen(R.dimen.px250)
    /**
     * 视频高度
     */
    private val videoHeight = context.dimen(R.dimen.px160)

    /**
     * 加载进度条宽度
     */
    private val progressViewWidth = context.dimen(R.dimen.px50)
    /**
     * URL from the last playVideo call; continuePlaying does nothing while it is null.
     */
    var videoUrl: String? = null
    /**
     * Start position put into the player JSON; stop and continuePlaying store the live player
     * position here, and cleanPlayInfo resets it to 0.
     */
    var videoProgress: Int = 0

    /**
     * True while bgIv covers the video; only showOrderAd and hideOrderAd change it.
     */
    var orderAdVisible = false

    /**
     * Adds mItemDecoration pixels below every row and none on the other sides, so a 15px dimension
     * leaves a 15px gap after each item, the last one included.
     */
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = mItemDecoration
            }
        }
    }

    /**
     * Cover image added last to frameLayout so it draws over the video and spinner; it starts
     * hidden, and its drawable follows the paid-user state when it is created.
     */
    private val bgIv by lazy {
        ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(videoWidth, videoHeight)
            this.backgroundResource = if (Config.isPaidUser()) R.drawable.img_for_paid_user else R.drawable.img_for_free_user
            visibility = View.GONE
        }
    }

    /**
     * Parent view that both the player and the ad container render into.
     */
    private val videoFl by lazy {
        FrameLayout(context)
            .apply {
                layoutParams = LinearLayout.LayoutParams(videoWidth, videoHeight)
            }
    }

    /**
     * 视频播放Loading
     */
    private val progressBar by lazy {
        // Centered over the video; startPlay shows it and the player's onStart callback hides it.
        ProgressBar(context)
            .apply {
                val layoutParams = FrameLayout.LayoutParams(progressViewWidth, progressViewWidth).apply {
                    gravity = Gravity.CENTER
                }
                visibility = View.GONE
                setLayoutParams(layoutParams)
            }
    }

    /**
     * Focusable, clickable holder of the video, spinner and cover; a focus scale of 1.0 keeps the
     * frame at its own size when focused.
     */
    val frameLayout by lazy {
        FrameLayout(context).apply {
            id = R.id.fl_video
            layoutParams = LinearLayout.LayoutParams(videoWidth, videoHeight)
            isFocusable = true
            isFocusableInTouchMode = true
            val simpleScaleCursorAdapter = SimpleScaleCursorAdapter(context)
            // 焦点的动画缩放的比例
            simpleScaleCursorAdapter.setFocusedScale(1.0f)
            // 是否挂到viewgroup上动画缩放
            simpleScaleCursorAdapter.setBringToFront(false)
            //光标的设置
            setOnFocusChangeListener(simpleScaleCursorAdapter)
            // Forwards clicks only if a listener has been set; a null listener ignores them.
            setOnClickListener { onVideoFrameClickListener?.invoke(it) }

        }
    }

    // 视频frame布局点击事件
    var onVideoFrameClickListener: ((View) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Defaults are set here before init, so a view built without attributes still gets sizes and
     * the arrow.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mRecyclerViewTopMargin = context.dimen(R.dimen.px15)
        mRecyclerViewHeight = context.dimen(R.dimen.px240)
        mItemDecoration = context.dimen(R.dimen.px15)
        mItemHeight = context.dimen(R.dimen.px15)
        mNeedArrowView = true
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerAndSongListView)
            // Styleable indices 0 to 4 are read as decoration, item height, arrow flag, list
            // height and top margin, so they must follow the styleable's attribute order.
            mRecyclerViewTopMargin = typedArray.getDimensionPixelOffset(4, ResourcesUtils.getDimension(R.dimen.px15))
            mRecyclerViewHeight = typedArray.getDimensionPixelOffset(3, ResourcesUtils.getDimension(R.dimen.px240))
            mItemDecoration = typedArray.getDimensionPixelOffset(0, ResourcesUtils.getDimension(R.dimen.px15))
            mItemHeight = typedArray.getDimensionPixelOffset(1, ResourcesUtils.getDimension(R.dimen.px15))
            mNeedArrowView = typedArray.getBoolean(2, true)
            typedArray.recycle()
        }
        orientation = LinearLayout.VERTICAL
        // 视频播放layout
        this.backgroundResource = R.drawable.shape_gradient_blue_purple_round
        // Adding order sets drawing order: video first, then spinner, then cover on top.
        frameLayout.apply {
            addView(videoFl)
            addView(progressBar)
            addView(bgIv)
        }
            .also(::addView)
        // RecyclerView
        VerticalCenterRecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRecyclerViewHeight)
                .apply { setMargins(0, mRecyclerViewTopMargin, 0, 0) }
            setLayoutManager(LinearLayoutManager(context, VERTICAL, false))
            addItemDecoration(itemDecoration)
            // Item height goes to the adapter before it is attached, so the first bind already
            // uses it.
            songAdapter.setMItemHeight(mItemHeight)
            adapter = songAdapter
        }.also(::addView)

        if (mNeedArrowView) {
            // 底部三角
            ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
                    .apply {
                        setMargins(context.dimen(R.dimen.px15),
                            context.dimen(R.dimen.px12),
                            context.dimen(R.dimen.px15), 0)
                    }
                gravity = Gravity.CENTER_HORIZONTAL
                setImageResource(R.drawable.ic_arrow_down)
            }.also(::addView)
        }
    }

    /**
     * Cancels the pending replay before releasing the holder, so that job cannot start playback
     * afterwards.
     */
    fun release() {
        continueJob?.cancel()
        PlayerHolder.INSTANCE.release()
    }

    /**
     * 更新列表数据
     */
    fun updateSongs(songs: List<LiteSong>) {
        songAdapter.updateSongs(songs)
    }

    /**
     * 局部刷新列表
     */
    fun updateItem(index: Int) {
        // The index is passed to the adapter unchecked.
        songAdapter.notifyItemChanged(index)
    }

    /**
     * 根据index获取响应歌曲
     */
    fun getSongByIndex(index: Int) = try {
        // Any exception from the lookup, e.g. index 5 on a three-song list, gives null instead.
        songAdapter.getSongs()[index]
    } catch (e: Exception) {
        null
    }

    /**
     * 获取列表歌曲数据
     */
    fun getSongList() = songAdapter.getSongs()

    /**
     * 播放视频
     */
    fun playVideo(url: String, videoProgress: Int = 0) {
        // Logs the stored progress before the argument replaces it.
        Log.i(tag, "playVideo : ${this.videoProgress}")
        // Removes the cover so the new video shows; the URL is kept here and in the global Config
        // field.
        hideOrderAd()
        videoUrl = url
        Config.RECOMMEND_SMALL_VIDEO_URL = url
        // The default of 0 means a call without a position restarts from the start, even if a
        // saved position was held.
        this.videoProgress = videoProgress
        showDangbeiPreAd()
    }

    /**
     * 继续轮播视频
     * @param delayMillisecond 视频延迟播放时间
     */
    fun continuePlaying(delayMillisecond: Long = 0L) {
        videoUrl?.let { url ->
            continueJob?.cancel()
            // The delay runs in a child coroutine on the IO dispatcher and is joined, so the rest
            // resumes on the main thread afterwards.
            continueJob = MainScope().launch {
                launch(Dispatchers.IO) {
                    delay(delayMillisecond)
                }.join()
                // If the player is still playing, its current position wins; otherwise the value
                // saved by stop is reused. E.g. stop at 42000 ms, then continuePlaying(500)
                // replays from 42000 after half a second.
                if (PlayerHolder.INSTANCE.isPlaying) videoProgress = PlayerHolder.INSTANCE.player?.position ?: 0
                Log.i(tag, "continuePlaying : $videoProgress")
                playVideo(url, videoProgress)
            }
        }
    }

    private fun startPlay() {
        // The player gets URL, frame size and start position as JSON; earlier playback is stopped
        // first so the shared player renders only into videoFl.
        val playerJSON = JSONUtils.generatePlayerJSON(videoUrl, videoWidth, videoHeight, videoProgress, false)
        PlayerHolder.INSTANCE.stopSafely()
        progressBar.visibility = View.VISIBLE
        PlayerHolder.INSTANCE.player?.play(context, videoFl, playerJSON, playCallback)
    }

    fun stop() {
        // Saves the position before stopping so continuePlaying can resume from it; a null player
        // stores 0.
        videoProgress = PlayerHolder.INSTANCE.player?.position ?: 0
        Log.i(tag, "progress : $videoProgress")
        continueJob?.cancel()
        PlayerHolder.INSTANCE.stopSafely()
    }

    private val playCallback by lazy {
        object : IPlayerCallback {
            override fun surfaceCreated(holder: SurfaceHolder?) {}

            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder?) {}

            override fun onStart() {
                Log.i("A9smallVideo", "onStart")
                // 切回主线程隐藏Loading
                Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(io.reactivex.functions.Consumer<Int> {
                    progressBar.visibility = View.GONE
                })
            }

            override fun onInfo(): Boolean = true

            override fun onCompletion() {
                // playCompletedAction is read when completion arrives, so it may be set after
                // playback has started.
                mainHandler.post(playCompletedAction)
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {}

            override fun onBufferingUpdate(percent: Int) {}

            override fun onSeekComplete() {}

            override fun onPrepared() {}

            override fun onError(): Boolean = true

        }
    }

    // 播放完成回调
    var playCompletedAction: Runnable? = null

    /**
     * Clicks on rows are handled by the adapter, which passes the index and song.
     */
    fun setOnItemClickListener(listener: (Int, LiteSong) -> Unit) {
        songAdapter.setOnItemClickListener(listener)
    }

    fun setOnFooterClickListener(listener: () -> Unit) {
        songAdapter.setOnFooterClickListener(listener)
    }

    fun showOrderAd() {
        // Refreshes the drawable, since the paid state may have changed after bgIv was built.
        bgIv.backgroundResource = if (Config.isPaidUser()) R.drawable.img_for_paid_user else R.drawable.img_for_free_user
        bgIv.visibility = View.VISIBLE
        orderAdVisible = true
    }

    fun hideOrderAd() {
        bgIv.visibility = View.GONE
        orderAdVisible = false
    }

    fun cleanPlayInfo() {
        // After this, continuePlaying while the player is idle starts the video from 0.
        videoProgress = 0
    }

    private fun showDangbeiPreAd() {
        // The ad path is taken only when the channel code equals the literal and the small-video
        // pre-ad flag is on; otherwise playback starts at once.
        if ("dangbei" == BaseConfig.CHANNEL_CODE && Config.DANGBEI_VIDEOPRE_AD_SMALL_VOD) {
            DangbeiAdManager.getInstance().createVideoPreAdContainer(context)?.let { container ->
                container.setParentView(videoFl)
                container.open()
                // Skip, failure and finish each call startPlay, so the video begins however the ad
                // ends.
                container.setOnAdDisplayListener(object : OnDangbeiAdDisplayListener() {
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

    private val tag = "PlayerAndSongListView"
}
