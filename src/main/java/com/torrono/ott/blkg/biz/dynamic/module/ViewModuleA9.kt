/*
 * Runs one waterfall module: a grid of image tiles plus a small-video player with a song list, all
 * filled from the indexed entries of group. onCreateViewHolder inflates the layout, asks the
 * presenter for the song list, registers two bus observers and patches two metadata entries from
 * Config. The list and play URLs come back through the IDynamicView overrides, which drive the
 * player view. playIndex, videoProgress, videoUrl and songList, together with
 * Config.RECOMMEND_SMALL_VIDEO_INDEX, RECOMMEND_SMALL_VIDEO_PROCESS and UNPAID_USER_PLAYCOMPLETED,
 * carry playback across focus moves, page visibility and tab visibility, with separate paths for
 * paid and unpaid users. release undoes the registration and drops the root view, so it must come
 * after onCreateViewHolder.
 */
package com.torrono.ott.blkg.biz.dynamic.module

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.torrono.tv.lib.core.net.response.epg.Metadata
import java.lang.ref.WeakReference
import java.util.Random
import org.jetbrains.anko.dimen

/**
 * group is mutable: changeMicDate and changeOrderHelpDate write into its metadata list in place,
 * and every tile, jump and log reads it by index.
 */
class ViewModuleA9(
    context: Context,
    var group: Group,
    sourceType: String,
    sourceCode: String
) : TopViewModule<ViewModuleA9.Holder>(context, sourceType, sourceCode, "", true),
    IDynamicView {
    /**
     * Log tag passed to logE in the page-visibility observer.
     */
    private val tag = javaClass.simpleName
    /**
     * Shared cursor adapter used as the focus listener of the SecondRowImageView tiles; the
     * image2Cursor frame uses its own listener instead.
     */
    private val scaleCursorAdapter: SingletonScaleCursorAdapter by lazy {
        SingletonScaleCursorAdapter.getInstance(mContext)
    }
    /**
     * Built with this module as its IDynamicView, so the overrides below are where its song list
     * and play URL results land.
     */
    val presenter: DynamicPresenter by lazy {
        DynamicPresenter(this)
    }
    //保存播放歌曲的索引
    var playIndex: Int = 0
    //保存是否是获取焦点后继续播放，还是重新播放
    private var isFocusInThisModule: Boolean = false
    //保存视频进度
    private var videoProgress: Int = 0
    //保存播放地址
    private var videoUrl: String = ""
    //获取所有歌曲列表合集
    private var songList: ArrayList<LiteSong> = arrayListOf()
    /**
     * Mirrors songList.size as set in onRefreshSongList; getNextIndex and getRandomIndex use it as
     * their bound, and it stays 0 until the first list arrives.
     */
    private var mSongsSize: Int = 0

    /**
     * The metadata patches run here, before onBindViewHolder reads the group, so patched image
     * URLs, labels and types reach the tiles and jumps. inflateLayout must come first because
     * Holder wraps mRootView.
     */
    override fun onCreateViewHolder(group: ViewGroup): Holder {
        inflateLayout(R.layout.module_a9, group, false)
        getAllSongAsync()
        registerEventBus()
        changeMicDate()
        changeOrderHelpDate()
        return Holder(mRootView)
    }

    /**
     * Only acts when metadata entry 2 still holds the marker value; each Config override that is
     * non-null replaces its field, and null ones keep the server value. Once RECOMMEND_MIC_VALUE
     * has replaced value, the marker no longer matches and later calls change nothing. The list
     * needs at least three entries or the index throws.
     */
    private fun changeMicDate() {
        if ("v63_mic_column" == (group.metadataList[2] as Metadata).value) {
            if (Config.RECOMMEND_MIC_VALUE != null) {
                (group.metadataList[2] as Metadata).value = Config.RECOMMEND_MIC_VALUE
            }
            if (Config.RECOMMEND_MIC_LABEL != null) {
                (group.metadataList[2] as Metadata).label =
                    Config.RECOMMEND_MIC_LABEL
            }
            if (Config.RECOMMEND_MIC_FOCUSIMAGEURI != null) {
                (group.metadataList[2] as Metadata).focusImageUri =
                    Config.RECOMMEND_MIC_FOCUSIMAGEURI
            }
            if (Config.RECOMMEND_MIC_LINKIMAGEURI != null) {
                (group.metadataList[2] as Metadata).linkImageUri =
                    Config.RECOMMEND_MIC_LINKIMAGEURI
            }
            if (Config.RECOMMEND_MIC_TYPE != null) {
                (group.metadataList[2] as Metadata).type = Config.RECOMMEND_MIC_TYPE
            }
        }
    }

    /**
     * Same pattern as changeMicDate for metadata entry 4 and its own marker, using the ORDER_HELP
     * fields; the list needs at least five entries.
     */
    private fun changeOrderHelpDate() {
        if ("v63_help_column" == (group.metadataList[4] as Metadata).value) {
            if (Config.ORDER_HELP_VALUE != null) {
                (group.metadataList[4] as Metadata).value = Config.ORDER_HELP_VALUE
            }
            if (Config.ORDER_HELP_LABEL != null) {
                (group.metadataList[4] as Metadata).label =
                    Config.ORDER_HELP_LABEL
            }
            if (Config.ORDER_HELP_FOCUSIMAGEURI != null) {
                (group.metadataList[4] as Metadata).focusImageUri =
                    Config.ORDER_HELP_FOCUSIMAGEURI
            }
            if (Config.ORDER_HELP_LINKIMAGEURI != null) {
                (group.metadataList[4] as Metadata).linkImageUri =
                    Config.ORDER_HELP_LINKIMAGEURI
            }
            if (Config.ORDER_HELP_TYPE != null) {
                (group.metadataList[4] as Metadata).type = Config.ORDER_HELP_TYPE
            }
        }
    }

    /**
     * The player view is released through mRootView, so that lookup has to happen before mRootView
     * is set to null. The bus observers are removed here because they were registered with
     * observeForever.
     */
    override fun release() {
        super.release()
        mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.release()
        unregisterEventBus()
        mRootView = null
    }

    /**
     * Tiles map to group entries as image1→0, image2→1, image3→2, image4 to image6→4 to 6 and
     * image7→7 or 8. Entry 3 is not a tile; its code is the song list request in getAllSongAsync.
     * Each tile's click calls jump with the same index it loaded.
     */
    override fun onBindViewHolder(holder: Holder?) {
        holder?.itemView?.apply item@{
            // First-row tiles use loadImageFirstRow, which sets no bottom text and uses
            // setImgNoBlur.
            findViewById<SecondRowImageView>(R.id.image1)?.apply {
                loadImageFirstRow(0, this)
                onFocusChangeListener = scaleCursorAdapter
                setOnClickListener {
                    jump(0)
                }
            }

            // On focus, the shared cursor is removed and its container switched to
            // fl_cursor_container, then image2 is scaled to 1.05 and brought to front. On focus
            // loss, the container goes back to android.R.id.content and the scale returns to 1.
            // removeCursor runs before each container switch.
            val onScaleFocusChangeAdapter = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        SingletonScaleCursorAdapter.getInstance(mContext).apply {
                            removeCursor()
                            setContainerId(R.id.fl_cursor_container)
                        }
                        SingletonScaleCursorAdapter.getInstance(mContext).onGetFocus(view)
                        findViewById<ImageView>(R.id.image2)?.scaleX = 1.05f
                        findViewById<ImageView>(R.id.image2)?.scaleY = 1.05f
                        findViewById<ImageView>(R.id.image2)?.bringToFront()
                    } else {
                        SingletonScaleCursorAdapter.getInstance(mContext).onLoseFocus(view)
                        SingletonScaleCursorAdapter.getInstance(mContext).apply {
                            removeCursor()
                            setContainerId(android.R.id.content)
                        }
                        findViewById<ImageView>(R.id.image2)?.scaleX = 1f
                        findViewById<ImageView>(R.id.image2)?.scaleY = 1f
                    }
                }
            }

            // The focusable, clickable view is the image2Cursor frame; image2 inside it only shows
            // the picture. Since imageView has static type ImageView, the round-corner loadImage
            // overload is chosen, not the SecondRowImageView one.
            findViewById<FrameLayout>(R.id.image2Cursor)?.apply {
                val imageView = this@item.findViewById<ImageView>(R.id.image2)
                loadImage(1, imageView)
                onFocusChangeListener = onScaleFocusChangeAdapter
                setOnClickListener {
                    jump(1)
                }
            }

            findViewById<SecondRowImageView>(R.id.image3)?.apply {
                loadImageFirstRow(2, this)
                onFocusChangeListener = scaleCursorAdapter
                setOnClickListener {
                    jump(2)
                }
            }

            // Second-row tiles go through the SecondRowImageView overload of loadImage, which also
            // sets the bottom text.
            findViewById<SecondRowImageView>(R.id.image4)?.apply {
                loadImage(4, this)
                onFocusChangeListener = scaleCursorAdapter
                setOnClickListener {
                    jump(4)
                }
            }

            findViewById<SecondRowImageView>(R.id.image5)?.apply {
                loadImage(5, this)
                onFocusChangeListener = scaleCursorAdapter
                setOnClickListener {
                    jump(5)
                }
            }

            findViewById<SecondRowImageView>(R.id.image6)?.apply {
                loadImage(6, this)
                onFocusChangeListener = scaleCursorAdapter
                setOnClickListener {
                    jump(6)
                }
            }

            // Paid status is checked once when binding to pick the image and again on each click
            // to pick the target. If the status changes after binding, the jump goes to the new
            // entry while the image stays the old one until the next bind.
            findViewById<SecondRowImageView>(R.id.image7)?.apply {
                if (Config.isPaidUser()) {
                    loadImage(7, this)
                } else {
                    loadImage(8, this)
                }
                onFocusChangeListener = scaleCursorAdapter
                setOnClickListener {
                    if (Config.isPaidUser()) {
                        jump(7)
                    } else {
                        jump(8)
                    }
                }
            }

            // A tapped song plays at once and clears the unpaid-completed flag. The row at the old
            // Config index is repainted before playIndex and the Config index move to the tapped
            // row, which is then repainted too.
            findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.apply {
                setOnItemClickListener { index, song ->
                    AppLogHelper.addButtonLog("v63_song_button@" + song.code)
                    presenter.requestSongPlayUrl(song.code)
                    Config.UNPAID_USER_PLAYCOMPLETED = false
                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(Config.RECOMMEND_SMALL_VIDEO_INDEX)
                    playIndex = index
                    Config.RECOMMEND_SMALL_VIDEO_INDEX = playIndex
                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(playIndex)
                }
                setOnFooterClickListener {
                    PlayerHolder.INSTANCE.stopSafely()
                    PlayActivity.start(this@item.context, PlayActivity.MODE_ACTIVE, "type_list", ArrayList(songList.map { it.toSongBean() }))
                }
                // Runs when a video ends. Paid users advance with wraparound: with 5 songs and
                // playIndex 4, getNextIndex gives 0. If no song exists at that index, the order ad
                // is shown instead. Unpaid users get the order ad, the Config index set to -1 and
                // UNPAID_USER_PLAYCOMPLETED set to true; onEnterModule, onRefreshSongList and func
                // read that flag to keep showing the ad.
                playCompletedAction = Runnable {
                    if (Config.isPaidUser()) {
                        Config.UNPAID_USER_PLAYCOMPLETED = false
                        mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(playIndex)
                        playIndex = getNextIndex(true)
                        Config.RECOMMEND_SMALL_VIDEO_INDEX = playIndex
                        mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(playIndex)
                        val songBean = getSongByIndex(playIndex)
                        if (songBean != null) {
                            presenter.requestSongPlayUrl(songBean.code)
                        } else {
                            showOrderAd()
                            cleanPlayInfo()
                        }
                    } else {
                        showOrderAd()
                        cleanPlayInfo()
                        Config.RECOMMEND_SMALL_VIDEO_INDEX = -1
                        Config.UNPAID_USER_PLAYCOMPLETED = true
                        mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(playIndex)
                    }
                }
                // While the player is playing, the click opens the play page for the current song.
                // Otherwise it starts PlayActivity with the whole list converted to SongBeans.
                onVideoFrameClickListener = {
                    if (PlayerHolder.INSTANCE.isPlaying()) {
                        // 页面跳转
                        val song = getSongByIndex(playIndex)
                        if (song != null) {
                            PageJump.jump(this@item.context, "play_song", PageJump.toJson(song))
                            AppLogHelper.addButtonLog("v63_song_button@" + song.toSongBean().code)
                        }
                    } else {
                        PlayActivity.start(this@item.context, PlayActivity.MODE_ACTIVE, "type_list", ArrayList(songList.map { it.toSongBean() }))
                    }
                }
            }
        }
        // ENTER_MAIN_ACTIVITY_FIRST is cleared in onRefreshSongList, so focus is only pulled here
        // while that flag is still set.
        if (Config.ENTER_MAIN_ACTIVITY_FIRST) {
            resetFocus()
        }
    }

    /*
    * 从模块外进入时恢复之前的播放进度和地址并继续播放
    * */
    override fun onEnterModule() {
        // Playback resumes from the saved videoProgress and videoUrl only when focus arrives from
        // outside this module and not from a NavigationTab. An unpaid user whose trial has
        // finished gets the order ad instead. mvItemVisibilityfunc fills the saved values when the
        // parent hides.
        super.onEnterModule()
        if (Config.isPaidUser()) {
            if (!isFocusInThisModule && getOldFocus() != null && getOldFocus() !is NavigationTab) {
                mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoProgress = videoProgress
                mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoUrl = videoUrl
                mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.continuePlaying(100)
            }
        } else {
            if (Config.UNPAID_USER_PLAYCOMPLETED) {
                mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).apply {
                    showOrderAd()
                    cleanPlayInfo()
                }
            } else {
                if (!isFocusInThisModule && getOldFocus() != null && getOldFocus() !is NavigationTab) {
                    mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoProgress = videoProgress
                    mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoUrl = videoUrl
                    mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.continuePlaying(100)
                }
            }
        }
        // Set after the checks, so a second onEnterModule without onLeaveModule in between does
        // not resume again.
        isFocusInThisModule = true
    }
    /**
     * Clearing the flag lets the next onEnterModule resume playback.
     */
    override fun onLeaveModule() {
        super.onLeaveModule()
        isFocusInThisModule = false
    }
    // 获取所有歌曲列表合集
    private fun getAllSongAsync() {
        // The song list is keyed by the code of group entry 3.
        presenter.requestEpgSongList(getCode(group, 3))
    }

    /**
     * Radio song updates are ignored by this module.
     */
    override fun onUpdateRadioSongs(songs: List<SongBean>) {

    }

    /**
     * Replaces the whole song list, then picks one of four cases. On the first entry it plays
     * songs[playIndex], which is 0 unless set earlier. For paid users it plays a random song. For
     * unpaid users whose trial has finished it shows the ad. Otherwise it continues the song at
     * the saved Config index from the saved progress.
     */
    override fun onRefreshSongList(songs: List<LiteSong>) {
        songList.clear()
        songList.addAll(songs)
        mSongsSize = songs.size
        mRootView?.apply{
            findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateSongs(songs)
            if (Config.ENTER_MAIN_ACTIVITY_FIRST) {  // 只有第一次进入首页加载
                Config.ENTER_MAIN_ACTIVITY_FIRST = false
                // First entry plays songs[playIndex], which is 0 unless set earlier; an empty list
                // plays nothing.
                songs.getOrNull(playIndex)?.let { presenter.requestSongPlayUrl(it.code) }
            } else {
                // The empty check matters: getRandomIndex calls nextInt(mSongsSize), which throws
                // for a bound of 0.
                if (Config.isPaidUser()) {// 付费用户
                    if (songs.isEmpty()) return@apply
                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(Config.RECOMMEND_SMALL_VIDEO_INDEX)
                    playIndex = getRandomIndex(false)
                    Config.RECOMMEND_SMALL_VIDEO_INDEX = playIndex
                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(playIndex)
                    presenter.requestSongPlayUrl(songs[playIndex].code)
                } else { // 未付费用户
                    if (Config.UNPAID_USER_PLAYCOMPLETED) { //免费试看已播完
                        // The old index is kept before the reset to -1 so that its row can still
                        // be repainted.
                        val index = Config.RECOMMEND_SMALL_VIDEO_INDEX
                        Config.RECOMMEND_SMALL_VIDEO_INDEX = -1
                        mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(index)
                        mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).showOrderAd() // 显示订购广告
                        mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).cleanPlayInfo()  // 清除播放信息
                    }else{
                        // An index outside the new list continues nothing.
                        val song = songs.getOrNull(Config.RECOMMEND_SMALL_VIDEO_INDEX) ?: return@apply
                        // videoProgress is seeded from Config so that a later onEnterModule
                        // resumes at the same point.
                        playIndex = Config.RECOMMEND_SMALL_VIDEO_INDEX
                        videoProgress = Config.RECOMMEND_SMALL_VIDEO_PROCESS
                        presenter.requestContinueSongPlayUrl(song.code)
                    }
                }
            }
        }
    }

    /**
     * Each play is logged as passive VOD with the type of group entry 2 and the page code and
     * type.
     */
    override fun onPlay(songCode: String, url: String) {
        mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.playVideo(url)
        AppLogHelper.addVodLog(songCode, getType(group, 2), Config.VOD_MODE_PASSIVE, mPageCode, mPageType)
    }

    /**
     * Seeks to the progress stored in Config by jump or func, not to this module's videoProgress.
     */
    override fun onContinuePlay(songCode: String, url: String) {
        mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.playVideo(url, Config.RECOMMEND_SMALL_VIDEO_PROCESS)
    }

    /**
     * On the mobile_shandong channel, paid users get focus on the image2 frame and unpaid users on
     * the player frame; every other channel focuses image1. Setting isFocusInThisModule stops the
     * next onEnterModule from resuming a second time.
     */
    override fun resetFocus() {
        if ("mobile_shandong" == BaseConfig.CHANNEL_CODE) {
            if (Config.isPaidUser()) {
                mRootView?.findViewById<FrameLayout>(R.id.image2Cursor)?.requestFocus()
            } else {
                mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.frameLayout?.requestFocus()
            }
        } else {
            mRootView?.findViewById<SecondRowImageView>(R.id.image1)?.requestFocus()
        }
        isFocusInThisModule = true
    }

    /**
     * Always image1, whatever the channel, unlike resetFocus.
     */
    override fun getDefaultFocus(): View? = mRootView?.findViewById<SecondRowImageView>(R.id.image1)

    /**
     * Progress is saved to Config before the player stops, so onContinuePlay can later seek back
     * to it. The click log uses a 1-based position, so jump(4) logs position 5 with the code of
     * entry 4.
     */
    fun jump(index: Int) {
        Config.RECOMMEND_SMALL_VIDEO_PROCESS = PlayerHolder.INSTANCE.getProgress()
        PlayerHolder.INSTANCE.stopSafely()
        addClickLog(index + 1, getCode(group, index))
        PageJump.jump(mContext, getType(group, index), getCode(group, index))
    }

    /**
     * Overload for plain ImageViews, used only for image2: round corners with radius px6.
     */
    private fun loadImage(index: Int, imageView: ImageView) {
        ImageHelper.INSTANCE.loadRoundCorner(mContext, getImgUrl(group, index), mContext.dimen(R.dimen.px6), imageView)
    }

    /**
     * Stores the entry's code on the tile, then sets the image with setImg and the entry text as
     * the bottom text.
     */
    private fun loadImage(index: Int, imageView: SecondRowImageView) {
        imageView.dataCode = getCode(group, index)
        imageView.setImg(getImgUrl(group, index))
        imageView.setBottomText(getText(group, index))
    }
    /**
     * Like the overload above but uses setImgNoBlur and sets no bottom text.
     */
    private fun loadImageFirstRow(index: Int, imageView: SecondRowImageView) {
        imageView.dataCode = getCode(group, index)
        imageView.setImgNoBlur(getImgUrl(group, index))
    }

    /**
     * Created on first use by getRandomIndex.
     */
    private val mIndexRandom: Random by lazy { Random() }

    /**
     * Moves playIndex forward by one and returns it, wrapping to 0 after the last song: with 3
     * songs the sequence is 0, 1, 2, 0.
     */
    fun getNextIndex(loop: Boolean): Int {
        playIndex = if (playIndex == mSongsSize - 1) {
            0
        } else {
            playIndex + 1
        }
        return playIndex
    }

    /**
     * Returns a uniform index from 0 to mSongsSize - 1. With noRepeat and more than one song, it
     * retries until the index differs from playIndex. Every caller here passes false, so the same
     * song can be picked again. mSongsSize must be positive.
     */
    private fun getRandomIndex(noRepeat: Boolean): Int {
        val next = mIndexRandom.nextInt(mSongsSize)
        return if (noRepeat && mSongsSize > 1 && next == playIndex) {
            getRandomIndex(true)
        } else {
            next
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so unregisterEventBus in release is the only
     * place these observers are removed. Both methods pass the same func and mvItemVisibilityfunc
     * instances through ObserverHolder.
     */
    private fun registerEventBus() {
        LiveEventBus.get().with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent::class.java)
            .observeForever(ObserverHolder.INSTANCE.obtainA1MvObserver(func))
        LiveEventBus.get().with(MsgChannels.MAIN_TAB_LAYOUT_STATUS, Boolean::class.java)
            .observeForever(ObserverHolder.INSTANCE.obtainA1MvItemVisibilityObserver(mvItemVisibilityfunc))
    }

    private fun unregisterEventBus() {
        LiveEventBus.get().with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent::class.java)
            .removeObserver(ObserverHolder.INSTANCE.obtainA1MvObserver(func))
        LiveEventBus.get().with(MsgChannels.MAIN_TAB_LAYOUT_STATUS, Boolean::class.java)
            .removeObserver(ObserverHolder.INSTANCE.obtainA1MvItemVisibilityObserver(mvItemVisibilityfunc))
    }
    // 记录当前main是否可见。
    var mVisibilityOfMainTab = true
    /**
     * Handles waterfall visibility events aimed at TARGET_SONG_MV and does nothing once mRootView
     * is null. When the page becomes visible with the order ad showing, it reloads the list. When
     * visible and the main tab is shown, it resumes or restarts playback by paid status. When the
     * page is hidden, it saves playIndex to Config and stops the player.
     */
    val func: (WaterfallPageVisibilityEvent?) -> Unit = {
        val reference = WeakReference(mRootView)
        if (reference.get() != null) {
            // 本页面在最外面
            if (it != null && WaterfallPageVisibilityEvent.TARGET_SONG_MV == it!!.target) {
                // 最外层显示过本页面。
                if (it!!.isVisible) {
                    // Reloading goes through onRefreshSongList, which picks the song and the ad
                    // state again.
                    if (reference.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.orderAdVisible == true) {
                        //重新播放全部
                        getAllSongAsync()
                        logE(tag, "\u91cd\u65b0\u64ad\u653e\u5168\u90e8")
                    } else {
                        // 继续播放之前的
                        if (mVisibilityOfMainTab) {
                            // 父页面显示的情况下才会触发
                            if (Config.isPaidUser()) {// 付费用户
                                // Guards getRandomIndex against an empty list; the old and new
                                // highlighted rows are repainted as in the item click.
                                if (mSongsSize > 0) {
                                mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(Config.RECOMMEND_SMALL_VIDEO_INDEX)
                                playIndex = getRandomIndex(false)
                                Config.RECOMMEND_SMALL_VIDEO_INDEX = playIndex
                                mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateItem(playIndex)
                                presenter.requestSongPlayUrl(songList[playIndex].getCode())
                                }
                            }else{
                                // An unpaid user whose trial has finished keeps the order ad and
                                // gets no playback.
                                if (Config.UNPAID_USER_PLAYCOMPLETED) {
                                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).showOrderAd()
                                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).cleanPlayInfo()
                                }else{
                                    // Restores progress and URL from the Config values saved by
                                    // jump and by earlier playback. The list is pushed again
                                    // before continuePlaying runs.
                                    mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoProgress = Config.RECOMMEND_SMALL_VIDEO_PROCESS
                                    mRootView?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoUrl = Config.RECOMMEND_SMALL_VIDEO_URL
                                    mRootView.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView).updateSongs(songList)
                                    reference.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.continuePlaying(800)
                                }
                            }
                            logE(tag, "\u7ee7\u7eed\u64ad\u653e\u4e4b\u524d\u7684")
                        }
                    }

                } else {
                    // The index is saved before stopping so that onRefreshSongList can continue
                    // from it later.
                    Config.RECOMMEND_SMALL_VIDEO_INDEX = playIndex
                    // 停止播放
                    reference.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.stop()
                    logE(tag, "\u505c\u6b62\u64ad\u653e")
                }
            }
        }
    }

    /**
     * A null value is stored as false. When the parent hides, the player is stopped and its
     * progress and URL are copied into videoProgress and videoUrl, which onEnterModule hands back
     * to the player on return.
     */
    val mvItemVisibilityfunc: (Boolean?) -> Unit = { t->
        mVisibilityOfMainTab = t?:false
        val reference = WeakReference(mRootView)
        if (reference.get() != null) {
            // 父页面隐藏
            if (!t!!) {
                reference.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.stop()
                videoProgress = reference.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoProgress?:0
                videoUrl = reference.get()?.findViewById<PlayerAndSongListView>(R.id.playerAndSongListView)?.videoUrl?:""
            }
        }
    }

    /**
     * A bare holder; all view lookups go through itemView or mRootView.
     */
    class Holder(v: View) : RecyclerView.ViewHolder(v)
}
