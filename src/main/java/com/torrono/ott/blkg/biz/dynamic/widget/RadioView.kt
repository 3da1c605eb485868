/*
 * A TV radio widget that plays a song list through the shared player in PlayerHolder.INSTANCE,
 * showing each song's name and artist, a progress bar and a spinning vinyl disc. Setting
 * radioConfigCode asks the presenter for a config. Songs arrive through onUpdateRadioSongs, the
 * songList setter requests the first song's URL, and onPlay starts playback. The player's onStart
 * callback checks the play button, sizes the progress bar and starts the progress ticker, while
 * onCompletion moves to the next song. Page visibility events toggle the play button, whose
 * listener plays or pauses, and release() must be called to drop the observer and the player.
 */
package com.torrono.ott.blkg.biz.dynamic.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton

import com.jeremyliao.liveeventbus.LiveEventBus
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.biz.dynamic.DynamicPresenter
import com.torrono.ott.blkg.biz.dynamic.IDynamicView
import com.torrono.ott.blkg.biz.dynamic.observer.ObserverHolder
import com.torrono.ott.blkg.biz.play.activity.FmPlayActvity
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent
import com.torrono.ott.blkg.common.extension.logE
import com.torrono.ott.blkg.common.extension.otherwise
import com.torrono.ott.blkg.common.extension.yes
import com.torrono.ott.blkg.common.help.PlayerHolder
import com.torrono.ott.blkg.utils.JSONUtils
import com.torrono.ott.blkg.common.event.MsgChannels
import com.torrono.tv.lib.core.net.response.LiteSong
import com.torrono.tv.lib.core.net.response.SongBean
import com.torrono.tv.lib.player.interfaces.IPlayerCallback

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RadioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IDynamicView {

    /**
     * URL of the current song. Only onPlay sets it, and play, continuePlay and resume all start
     * from it.
     */
    private var audioUrl: String? = null
    /**
     * Index into songList. A new list resets it to 0, next and prev wrap it, and onPlay reads it
     * to label the song.
     */
    private var currentSongIndex: Int = 0

    /**
     * Only a non-empty code cancels pending presenter work and requests a config; null or empty is
     * just stored.
     */
    var radioConfigCode: String? = null
        set(value) {
            field = value
            if (!TextUtils.isEmpty(value)) {
                presenter.disposeAsyncTasks()
                presenter.requestRadioConfig(value!!)
            }
        }

    /**
     * A non-empty list restarts from index 0 and requests the first song's URL. A null or empty
     * list is stored without touching the index or playback.
     */
    var songList: List<SongBean>? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                currentSongIndex = 0
                presenter.requestSongPlayUrl(value[0].code)
            }
        }

    private val tag: String = javaClass.simpleName

    /**
     * Lazy, so the presenter is built on first use with this view as its callback target.
     */
    private val presenter: DynamicPresenter by lazy { DynamicPresenter(this) }

    /**
     * Moves player callback work onto the main thread, where views must be changed.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Mirrors the progress bar value. resume restarts playback from it, so pause must store the
     * player position here.
     */
    private var progressInSeconds: Int = 0
    /**
     * The running progress ticker. It is cancelled before a new one starts, and on pause, next,
     * prev and detach.
     */
    private var progressJob: Job? = null

    private val playCallback by lazy {
        object : IPlayerCallback {

            override fun onPrepared() {}

            override fun onBufferingUpdate(percent: Int) {}

            override fun onVideoSizeChanged(width: Int, height: Int) {}

            override fun onSeekComplete() {}

            /**
             * Posting next() wraps to the first song after the last, so the radio loops.
             */
            override fun onCompletion() {
                logE(tag, "playCallback-onCompletion()")
                mainHandler.post { next() }
            }

            override fun onError(): Boolean {
                return true
            }

            override fun onInfo(): Boolean {
                return true
            }

            override fun surfaceCreated(holder: SurfaceHolder?) {}

            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder?) {}

            /**
             * Max falls back to 1 when there is no player. The vinyl is reset before rotate so
             * each song starts the disc from its initial pose.
             */
            override fun onStart() {
                logE(tag, "playCallback-onStart()")
                mainHandler.post {
                    findViewById<ToggleButton>(R.id.playBtn).isChecked = true
                    findViewById<ProgressBar>(R.id.progressBar).max = PlayerHolder.INSTANCE.player?.duration ?: 1
                    refreshProgress()

                    findViewById<VinylView>(R.id.vinylView).reset()
                    findViewById<VinylView>(R.id.vinylView).rotate()

                    logE(tag, "progressBar.max is ${findViewById<ProgressBar>(R.id.progressBar).max}")
                }
            }
        }
    }

    init {
        // Inflating with this as root adds the layout into the FrameLayout, which the findViewById
        // lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.older_view_radio, this)

        findViewById<VinylView>(R.id.vinylView).reset()

        // Checked while not playing resumes, and unchecked while playing pauses. The other two
        // cases do nothing, so syncing the button to the player's state does not restart or stop
        // it.
        findViewById<ToggleButton>(R.id.playBtn).setOnCheckedChangeListener { buttonView, isChecked ->
            isChecked.yes {
                PlayerHolder.INSTANCE.isPlaying().otherwise {
                    resume()
                }
            }.otherwise {
                PlayerHolder.INSTANCE.isPlaying().yes {
                    pause()
                }.otherwise {
                }
            }
            logE("playBtn.setOnCheckedChangeListener is $isChecked")
        }

        findViewById<ImageView>(R.id.nextBtn).setOnClickListener { next() }
        findViewById<ImageView>(R.id.prevBtn).setOnClickListener { prev() }

        // The focused control grows by 10 percent and is brought to front so it draws over its
        // neighbours.
        val onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.scaleX = 1.1f
                view.scaleY = 1.1f
                view.bringToFront()
            } else {
                view.scaleX = 1f
                view.scaleY = 1f
            }
        }
        findViewById<ToggleButton>(R.id.playBtn).onFocusChangeListener = onFocusChangeListener
        findViewById<ImageView>(R.id.nextBtn).onFocusChangeListener = onFocusChangeListener
        findViewById<ImageView>(R.id.prevBtn).onFocusChangeListener = onFocusChangeListener

        // The observer is registered at construction and lives until release() removes it.
        registerEventBus()
    }

    /**
     * Keeps the field and the progress bar in step. Every progress change goes through here.
     */
    private fun setProgressInSeconds(progressInSeconds: Int) {
        this.progressInSeconds = progressInSeconds
        findViewById<ProgressBar>(R.id.progressBar).progress = progressInSeconds
        logE("progressInSeconds is updated $progressInSeconds")
    }

    fun release() {
        unregisterEventBus()
        PlayerHolder.INSTANCE.release()
    }

    /**
     * Starts audioUrl from offset 0 after stopping whatever was playing, resetting the bar first.
     */
    private fun play() {
        setProgressInSeconds(0)
        PlayerHolder.INSTANCE.player?.stop()
        PlayerHolder.INSTANCE.player?.play(context, JSONUtils.generatePlayerJSON(audioUrl, 0, false), playCallback)
    }

    /**
     * Like play, but starts at the given offset, which the bar shows before playback begins.
     */
    private fun continuePlay(progress: Int) {
        setProgressInSeconds(progress)
        PlayerHolder.INSTANCE.player?.stop()
        PlayerHolder.INSTANCE.player?.play(context, JSONUtils.generatePlayerJSON(audioUrl, progress, false), playCallback)
    }

    /**
     * Does not stop first. It restarts from progressInSeconds, which pause saved before stopping
     * the player.
     */
    private fun resume() {
        findViewById<VinylView>(R.id.vinylView).rotate()
        PlayerHolder.INSTANCE.player?.play(context, JSONUtils.generatePlayerJSON(audioUrl, progressInSeconds, false), playCallback)
    }

    /**
     * The ticker is cancelled before the position is read so a late tick cannot overwrite the
     * saved value. Without a player, 0 is stored.
     */
    private fun pause() {
        findViewById<VinylView>(R.id.vinylView).stop()

        progressJob?.cancel()

        setProgressInSeconds(PlayerHolder.INSTANCE.player?.position ?: 0)
        PlayerHolder.INSTANCE.player?.stop()
    }

    /**
     * Ticker and pending requests are cancelled first so a late URL for the old song cannot play.
     * With size 3, index 2 wraps to 0.
     */
    private fun next() {
        progressJob?.cancel()
        presenter.disposeAsyncTasks()
        if (songList.isNullOrEmpty()) {
            return
        }

        if (currentSongIndex < (songList?.size ?: 0) - 1) {
            currentSongIndex++
        } else {
            currentSongIndex = 0
        }
        presenter.requestSongPlayUrl(songList!![currentSongIndex].code)
    }

    /**
     * With size 3, index 0 wraps to 2.
     */
    private fun prev() {
        progressJob?.cancel()
        presenter.disposeAsyncTasks()
        if (songList.isNullOrEmpty()) {
            return
        }

        if (currentSongIndex > 0) {
            currentSongIndex--
        } else {
            currentSongIndex = (songList?.size ?: 0) - 1
        }
        presenter.requestSongPlayUrl(songList!![currentSongIndex].code)
    }

    override fun onRefreshSongList(songs: List<LiteSong>) {}

    /**
     * Assigning through the setter starts the first song.
     */
    override fun onUpdateRadioSongs(songs: List<SongBean>) {
        songList = songs
    }

    /**
     * Labels come from songList at currentSongIndex, not from songCode. If songList is null, both
     * labels are set to null.
     */
    override fun onPlay(songCode: String, url: String) {
        val songBean = songList?.get(currentSongIndex)
        findViewById<TextView>(R.id.nameTv).text = songBean?.name
        findViewById<TextView>(R.id.artistTv).text = songBean?.player
        audioUrl = url
        logE(tag, "onPlay : $songCode")
        play()
    }

    override fun onContinuePlay(songCode: String, url: String) {}

    /**
     * Does nothing without songs. Otherwise it opens FmPlayActvity with the current index, a fixed
     * type string, the presenter's song list code and the first song's code.
     */
    fun onClicked() {
        if (songList.isNullOrEmpty()) {
            return
        }
        FmPlayActvity.start(context, currentSongIndex, "radio_type_norml", presenter.getRandomRadioSongListCode(),
                songList?.get(0)?.code)
    }

    private fun registerEventBus() {
        // Null events and other targets are ignored apart from the log line.
        val func: (WaterfallPageVisibilityEvent?) -> Unit = { event ->
            val ref = WeakReference(this)
            if (event != null && WaterfallPageVisibilityEvent.TARGET_RADIO == event.target) {
                // Only TARGET_RADIO events apply. Toggling the button plays or pauses through
                // its checked listener.
                ref.get()?.findViewById<ToggleButton>(R.id.playBtn)?.isChecked = event.isVisible
            }
            logE(tag, "瀑布流可见性 ${event?.isVisible}")
        }

        logE(tag, "registerEventBus in ")
        // observeForever is not bound to a lifecycle. The observer comes from ObserverHolder, and
        // unregisterEventBus removes it through the same holder rather than keeping a reference
        // here.
        LiveEventBus.get().with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent::class.java).observeForever(ObserverHolder.INSTANCE.obtainA7RadioObserver(func))
    }

    private fun unregisterEventBus() {
        logE(tag, "unregisterEventBus in ")
        ObserverHolder.INSTANCE.removeA7RadioObserver()
    }

    // Advances the progress bar by two seconds every two seconds until it reaches its max.
    private fun refreshProgress() {
        // Ensures only one ticker runs at a time.
        progressJob?.cancel()

        // MainScope keeps setProgressInSeconds on the main thread.
        progressJob = MainScope().launch {
            // Starts from the current progress. With progress 4 and max 9, the ticks are 6 and 8.
            // If progress + 2 exceeds max, the range is empty and nothing runs.
            var sumProgressInSeconds = progressInSeconds

            logE("refreshProgress $sumProgressInSeconds - ${findViewById<ProgressBar>(R.id.progressBar).max}")

            (sumProgressInSeconds + 2..findViewById<ProgressBar>(R.id.progressBar).max step 2).forEach {
                logE("for loop value is $it")
                // The two-second wait suspends without blocking the main thread. As a child job,
                // it is cancelled together with progressJob.
                val job = launch(Dispatchers.IO) {
                    delay(2000)
                }
                job.join()
                setProgressInSeconds(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a checked button with a playing player restarts the ticker, after resyncing to the
        // player position, or to the last value if there is no player.
        if (findViewById<ToggleButton>(R.id.playBtn).isChecked && PlayerHolder.INSTANCE.isPlaying()) {
            setProgressInSeconds(PlayerHolder.INSTANCE.player?.position ?: progressInSeconds)
            refreshProgress()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending presenter work and the ticker while detached. Reattaching restarts ticking
        // if playback continues.
        presenter.disposeAsyncTasks()
        progressJob?.cancel()
    }
}
