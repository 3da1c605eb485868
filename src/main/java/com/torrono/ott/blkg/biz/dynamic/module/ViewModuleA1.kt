/*
 * Runs a home-screen top module that shows a video player with a song list beside several image
 * entries, all taken from an EPG group. Creating the view holder asks the presenter for the song
 * list of group entry 2 and subscribes to page-visibility and main-tab events. The presenter's
 * answers arrive in onRefreshSongList, which fills the list and requests a play URL, and then in
 * onPlay, which starts the video. playIndex is shared by item clicks, the completion handler, the
 * full-screen click and list refreshes, so all of them move or read one position. When the main
 * tab hides, playback stops and its URL and progress are saved, then restored when focus enters
 * the module from outside; release stops the player and drops the subscriptions.
 */
package com.torrono.ott.blkg.biz.dynamic.module

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.biz.dynamic.DynamicPresenter
import com.torrono.ott.blkg.biz.dynamic.IDynamicView
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt.getCode
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt.getImgUrl
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt.getText
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt.getType
import com.torrono.ott.blkg.biz.dynamic.observer.ObserverHolder
import com.torrono.ott.blkg.biz.dynamic.widget.PlayerAndSongListView
import com.torrono.ott.blkg.biz.dynamic.widget.SecondRowImageView
import com.torrono.ott.blkg.biz.jump.PageJump
import com.torrono.ott.blkg.biz.play.activity.PlayActivity
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent
import com.torrono.ott.blkg.common.extension.logE
import com.torrono.ott.blkg.common.help.AppLogHelper
import com.torrono.ott.blkg.common.help.PlayerHolder
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule
import com.torrono.ott.blkg.utils.ImageHelper
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter
import com.torrono.ott.blkg.views.NavigationTab
import com.torrono.ott.blkg.common.event.MsgChannels
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.response.LiteSong
import com.torrono.tv.lib.core.net.response.SongBean
import com.torrono.tv.lib.core.net.response.epg.Group
import org.jetbrains.anko.dimen
import java.lang.ref.WeakReference
import java.util.Random

/**
 * A1模块：视频播放歌单及图片入口
 *
 * @property group 组数据
 */
class ViewModuleA1(context: Context, var group: Group, sourceType: String, sourceCode: String) :
        TopViewModule<ViewModuleA1.Holder>(context, sourceType, sourceCode, "", true), IDynamicView {

    /**
     * One shared instance is set as the focus-change listener on every image entry bound in
     * onBindViewHolder.
     */
    private val scaleCursorAdapter by lazy { SingletonScaleCursorAdapter.getInstance(mContext) }
    /**
     * The module passes itself as the IDynamicView, and its overrides below receive the song list
     * and play URLs.
     */
    internal val presenter by lazy { DynamicPresenter(this) }
    private val tag: String = this.javaClass.simpleName
    /**
     * Stays 0 until the first song list arrives; getRandomIndex compares playIndex against size
     * minus one to wrap around.
     */
    private var mSongsSize = 0//播放索引计算参数
    /**
     * Written by mvItemVisibilityfunc when the main tab hides and written back into the player by
     * onEnterModule.
     */
    private var videoUrl: String = ""
    private var videoProgress: Int = 0
    /**
     * Set by onEnterModule and resetFocus and cleared by onLeaveModule; onEnterModule restores
     * saved playback only while this is false.
     */
    private var isFocusInThisModule: Boolean = false //焦点是否在A1模块上
    private val mIndexRandom by lazy { Random() }
    /**
     * Position of the current song, written by item clicks, the completion handler and
     * onRefreshSongList, and read by the full-screen click to choose which song to open.
     */
    var playIndex = 0

    /**
     * Last known main-tab state, where a null event counts as false; the page-visibility observer
     * resumes playback only while this is true.
     */
    var mVisibilityOfMainTab = true

    /**
     * Receives MAIN_TAB_LAYOUT_STATUS values through the observer ObserverHolder builds from this
     * function; after release the root is null, so only the stored state changes.
     */
    val mvItemVisibilityfunc: (Boolean?) -> Unit = {
        mVisibilityOfMainTab = it ?: false
        val wRoot = WeakReference(mRootView)
        when (wRoot.get() != null) {
            true -> {
                // On hide the player is stopped and its progress and URL are kept, so
                // onEnterModule can resume the same video at the same point.
                if (false == it!!) {//当前页面不显示的情况下
                    //停止播放
                    wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.stop()
                    //记录播放进度
                    videoProgress = wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoProgress ?: 0
                    videoUrl = wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoUrl ?: ""
                }

            }
            false -> {
            }
        }

    }
    /**
     * The song request and both event subscriptions start here, so each created holder issues one
     * list request and registers both observers.
     */
    override fun onCreateViewHolder(group: ViewGroup): Holder {

        inflateLayout(R.layout.module_a1, group, false)

        getAllSongAsync()
        registerEventBus()

        return Holder(mRootView)
    }

    /**
     * The player is released and the observers are removed while mRootView still points at the
     * view; nulling it afterwards makes the root checks in later callbacks fail, so they do
     * nothing.
     */
    override fun release() {
        super.release()

        mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.release()
        unregisterEventBus()
        mRootView = null
    }

    override fun onBindViewHolder(holder: Holder?) {

        val view = holder?.itemView
        if (view != null) {

            // Entries 0 and 1 are plain ImageViews loaded with rounded corners; a click opens the
            // page for that entry.
            var imageView = view.findViewById<ImageView>(R.id.image1)
            imageView?.let {
                loadImage(0, imageView)

                imageView.onFocusChangeListener = scaleCursorAdapter
                imageView.setOnClickListener {
                    jump(0)
                }

            }

            imageView = view.findViewById(R.id.image2)
            imageView?.let {
                loadImage(1, imageView)
                imageView?.onFocusChangeListener = scaleCursorAdapter
                imageView?.setOnClickListener {
                    jump(1)
                }
            }


            // Entry 2 is not shown as an image because it is the song list source used by
            // getAllSongAsync; entries 3 and 4 fill second-row images with picture, text and code.
            var secondRowImageView = view.findViewById<SecondRowImageView>(R.id.image3)
            secondRowImageView?.let {
                loadImage(3, secondRowImageView)
                secondRowImageView.onFocusChangeListener = scaleCursorAdapter
                secondRowImageView.setOnClickListener {
                    jump(3)
                }
            }

            secondRowImageView = view.findViewById(R.id.image4)
            secondRowImageView?.let {
                loadImage(4, secondRowImageView)
                secondRowImageView.onFocusChangeListener = scaleCursorAdapter
                secondRowImageView.setOnClickListener {
                    jump(4)
                }
            }

            secondRowImageView = view.findViewById(R.id.image5)
            secondRowImageView?.let {
                // Paid users see and open entry 5, everyone else entry 6; the paid check is made
                // again when the click happens.
                loadImage(if (Config.isPaidUser()) 5 else 6,
                        secondRowImageView)
                secondRowImageView.onFocusChangeListener = scaleCursorAdapter
                secondRowImageView.setOnClickListener {
                    if (Config.isPaidUser()) {
                        jump(5)
                    } else {
                        jump(6)
                    }

                }
            }
            view.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.apply {

                // A list click logs the song, asks the presenter for its play URL (playback starts
                // in onPlay) and records the index so completion continues from that song.
                setOnItemClickListener { index, song ->
                    AppLogHelper.addButtonLog("v63_song_button@${song.getCode()}")
                    presenter.requestSongPlayUrl(song.getCode())
                    playIndex = index
                }

                //右下角动图的点击
                setOnFooterClickListener {
                    // Stops the shared player before PlayActivity opens with the whole list
                    // converted to SongBean.
                    PlayerHolder.INSTANCE.stopSafely()
                    PlayActivity.start(view.context, PlayActivity.MODE_ACTIVE, "type_list", ArrayList(getSongList().map {
                        it.toSongBean()
                    }))

                }

                //处理播放完毕后的实现
                playCompletedAction = Runnable {
                    // Decides what follows a finished video: on the mobile_shandong channel, and
                    // for paid users on other channels, playIndex advances and that song's URL is
                    // requested. Unpaid users elsewhere, or an index with no song, get the order
                    // ad and cleared play info. Example with 5 songs: finishing index 4 requests
                    // index 0.
                    when (BaseConfig.CHANNEL_CODE) {
                        "mobile_shandong" -> {
                            //山东的产品的逻辑 未订购播放全部
                            playIndex = getRandomIndex(true)
                            val song1 = getSongByIndex(playIndex)
                            if (song1 != null) {
                                presenter.requestSongPlayUrl(song1.getCode())
                            } else {
                                showOrderAd()
                                cleanPlayInfo()
                            }
                        }
                        else -> {
                            when (Config.isPaidUser()) {
                                true -> {
                                    playIndex = getRandomIndex(true)
                                    val song1 = getSongByIndex(playIndex)
                                    if (song1 != null) {
                                        presenter.requestSongPlayUrl(song1.getCode())
                                    } else {
                                        showOrderAd()
                                        cleanPlayInfo()
                                    }
                                }
                                false -> {
                                    showOrderAd()
                                    cleanPlayInfo()
                                }
                            }

                        }


                    }
                }

                //全屏的实现
                onVideoFrameClickListener = {
                    val wasPlaying = PlayerHolder.INSTANCE.isPlaying()
                    PlayerHolder.INSTANCE.stopSafely()

                    // 播放中则跳转到当前歌曲，否则进入列表播放
                    if (wasPlaying) {
                        // wasPlaying is read before stopSafely, because stopping changes the
                        // player state; while playing, only the song at playIndex opens, as JSON
                        // through PageJump.
                        getSongByIndex(playIndex)?.let {
                            // 这个是播放中的具体播放元素
                            PageJump.jump(view.context, "play_song", PageJump.toJson(it))
                            // 播放中具体元素的上报

                            AppLogHelper.addButtonLog("v63_song_button@${it.toSongBean().getCode()}")

                        }

                    } else {
                        // When nothing was playing, PlayActivity opens with the whole list
                        // instead.
                        PlayActivity.start(view.context, PlayActivity.MODE_ACTIVE, "type_list", ArrayList(getSongList().map {
                            it.toSongBean()
                        }))
                    }

                }
            }
        }

        /**
         * 如果是进入首界面第一次设置焦点
         */
        if (Config.ENTER_MAIN_ACTIVITY_FIRST) {
            // Runs only on the first bind after entering the main activity; clearing the global
            // flag keeps later binds from moving the user's focus.
            resetFocus()
            Config.ENTER_MAIN_ACTIVITY_FIRST = false
        }

    }

    override fun onEnterModule() {
        super.onEnterModule()
        // The restore runs only when focus arrives from outside this module and the previous focus
        // is not a NavigationTab; it writes back the progress and URL saved by
        // mvItemVisibilityfunc and calls continuePlaying with 100.
        if (!isFocusInThisModule && oldFocus != null && oldFocus !is NavigationTab) {
            /**
             * A1模块进入之前焦点位置不是顶导的情况下：
             */
            mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoProgress =
                    videoProgress
            mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoUrl =
                    videoUrl
            mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.continuePlaying(100)
        }
        // Set after the check, so moving between views inside the module does not trigger the
        // restore again.
        isFocusInThisModule = true
    }

    override fun onLeaveModule() {
        super.onLeaveModule()
        isFocusInThisModule = false
    }

    private fun getAllSongAsync() {
        // Group entry 2 holds the song list code; the result comes back through onRefreshSongList.
        presenter.requestEpgSongList(getCode(group, 2))
    }

    /**
     * The click log uses a 1-based position, so entry 3 is logged as 4; PageJump then opens the
     * entry by its type and code.
     */
    private fun jump(index: Int) {
        val code = getCode(group, index)
        addClickLog(index + 1, code)
        PageJump.jump(mContext, getType(group, index), code)
    }

    private fun loadImage(index: Int, imageView: ImageView) {
        ImageHelper.INSTANCE.loadRoundCorner(mContext, getImgUrl(group, index),
                mContext.dimen(R.dimen.px6),
                imageView)
    }

    /**
     * The SecondRowImageView overload also stores the entry's code and shows its text beneath the
     * picture.
     */
    private fun loadImage(index: Int, imageView: SecondRowImageView) {
        imageView.dataCode = getCode(group, index)
        imageView.setImg(getImgUrl(group, index))
        imageView.setBottomText(getText(group, index))
    }

    override fun onRefreshSongList(songs: List<LiteSong>) {
        // The size is stored before getRandomIndex runs so the wrap uses the new list. With
        // playIndex 0 and 5 songs, the first URL requested is for index 1. With an empty list the
        // index becomes 0, getOrNull returns null, and nothing is requested.
        mSongsSize = songs.size
        if (mRootView != null) {
            mRootView!!.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateSongs(songs)
        }
        playIndex = getRandomIndex(false)

        songs.getOrNull(playIndex)?.also {

            presenter.requestSongPlayUrl(it.getCode())
        }
    }

    /**
     *  获取下一个播放的索引值（顺序循环）
     */
    fun getRandomIndex(random: Boolean): Int {
        // Advances by one and wraps to 0 at or past the last index, also storing the result in
        // playIndex. With 5 songs, 2 becomes 3 and 4 becomes 0; with no songs the result is always
        // 0.
        playIndex = if (playIndex >= mSongsSize - 1) {
            0
        } else {
            playIndex + 1
        }
        return playIndex
    }

    /**
     * observeForever keeps both observers active regardless of any lifecycle, so
     * unregisterEventBus, called from release, is what removes them.
     */
    private fun registerEventBus() {
        LiveEventBus.get().with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED,
                WaterfallPageVisibilityEvent::class.java)
                .observeForever(ObserverHolder.INSTANCE.obtainA1MvObserver {
                    var wRoot = WeakReference(mRootView)
                    // The root is checked first so that events arriving after release do nothing.
                    when (wRoot != null && wRoot.get() != null && it != null) {
                        true -> {
                            // Only events for TARGET_SONG_MV are handled; all others are ignored.
                            when (it!!.getTarget() == WaterfallPageVisibilityEvent.TARGET_SONG_MV) {
                                true -> {

                                    when (it!!.isVisible()) {
                                        true -> {

                                            // The player's orderAdVisible picks the action: when
                                            // the ad is showing, the list is fetched again and
                                            // playback restarts from the next index. When it is
                                            // hidden or unknown, playback resumes with
                                            // continuePlaying(800), but only while the main tab is
                                            // visible.
                                            with(wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.orderAdVisible) {
                                                when (this) {
                                                    null -> {
                                                        when (mVisibilityOfMainTab) {
                                                            true -> {
                                                                wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.continuePlaying(800)
                                                                logE(tag, "继续播放之前的")
                                                            }
                                                            else -> {

                                                            }
                                                        }

                                                    }
                                                    else -> {
                                                        when (this) {
                                                            true -> {
                                                                getAllSongAsync()
                                                                logE(tag, "重新播放全部")
                                                            }
                                                            else -> {
                                                                when (mVisibilityOfMainTab) {
                                                                    true -> {
                                                                        wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.continuePlaying(800)
                                                                        logE(tag, "继续播放之前的")
                                                                    }
                                                                    else -> {

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        else -> {
                                            // A hidden page stops playback whatever the main-tab
                                            // state is.
                                            wRoot.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.stop()

                                            logE(tag, "停止播放")
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {
                        }
                    }
                })

        // The main-tab observer comes from ObserverHolder for mvItemVisibilityfunc;
        // unregisterEventBus asks ObserverHolder again with the same function to get the observer
        // it removes.
        LiveEventBus.get().with(MsgChannels.MAIN_TAB_LAYOUT_STATUS,
                Boolean::class.java).observeForever(ObserverHolder.INSTANCE.obtainA1MvItemVisibilityObserver(mvItemVisibilityfunc))
    }

    private fun unregisterEventBus() {

        ObserverHolder.INSTANCE.removeA1MvObserver()

        LiveEventBus.get().with(MsgChannels.MAIN_TAB_LAYOUT_STATUS,
                Boolean::class.java).removeObserver(ObserverHolder.INSTANCE.obtainA1MvItemVisibilityObserver(mvItemVisibilityfunc))
    }

    override fun onUpdateRadioSongs(songs: List<SongBean>) {
    }

    /**
     * Plays the URL in the player and logs a passive VOD play under the type of group entry 2, the
     * song list entry.
     */
    override fun onPlay(songCode: String, url: String) {
        mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.playVideo(url)
        AppLogHelper.addVodLog(songCode, getType(group, 2), Config.VOD_MODE_PASSIVE, mPageCode, mPageType)
    }

    override fun onContinuePlay(songCode: String, url: String) {

    }

    /**
     * The focus target depends on channel and payment. On mobile_shandong, paid users get image2
     * and others the player frame; other channels get image1. The flag is set so that
     * onEnterModule does not restore playback on top of this.
     */
    override fun resetFocus() {
        when (BaseConfig.CHANNEL_CODE) {
            "mobile_shandong" -> {
                if (Config.isPaidUser()) {
                    mRootView?.findViewById<ImageView>(R.id.image2)?.requestFocus()
                } else {
                    mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.frameLayout?.requestFocus()
                }
            }
            else -> {
                mRootView?.findViewById<ImageView>(R.id.image1)?.requestFocus()
            }
        }
        isFocusInThisModule = true
    }

    /**
     * Returns image1 on every channel, which on mobile_shandong can differ from the target
     * resetFocus picks.
     */
    override fun getDefaultFocus(): View? {
        return mRootView?.findViewById<ImageView>(R.id.image1)
    }

    /**
     * Holds mRootView as created in onCreateViewHolder; all binding goes through its itemView.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
