/*
 * Fetches up to five recommended songs through a presenter for a given code, shows them in fixed
 * slots, and counts down to playing the first one automatically. onCreate and onNewIntent both ask
 * the presenter for songs, falling back to DEFAULT_CODE, and start a fresh countdown coroutine.
 * The presenter answers through onShowGuess, which fills the slots and stores the list the
 * countdown later reads. Clicking a slot, or the countdown running out, opens the play page
 * through PageJump and finishes this activity. onDestroy disposes the presenter's tasks and
 * cancels the countdown.
 */
package com.torrono.ott.blkg.biz.guess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.torrono.ott.blkg.Constants
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.base.BaseActivity
import com.torrono.ott.blkg.biz.jump.PageJump
import com.torrono.ott.blkg.utils.ImageHelper
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter
import com.torrono.tv.lib.core.net.response.LiteSong
import kotlinx.android.synthetic.main.activity_guess_what_you_like.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuessWhatYouLikeActivity : BaseActivity(), IGuessWhatYouLikeView {

    private val cursorAdapter by lazy {
        SimpleScaleCursorAdapter(this)
    }
    private val presenter by lazy {
        GuessWhatYouLikePresenter(this)
    }
    private var songList: List<LiteSong>? = null
    private var autoPlayJob: Job? = null

    companion object {
        const val DEFAULT_CODE = "CP0541007875"
        private const val EXTRA_CODE = "GuessWhatYouLikeActivity.EXTRA_CODE"

        /**
         * @param code 猜你喜欢中每首歌带的code
         */
        @JvmStatic
        fun start(context: Context, code: String?) {
            // With a null or empty code nothing is launched at all, so the DEFAULT_CODE fallback
            // applies only when the extra is absent from the intent.
            if (!code.isNullOrEmpty()) {
                val starter = Intent(context, GuessWhatYouLikeActivity::class.java)
                starter.putExtra(EXTRA_CODE, code)
                context.startActivity(starter)
            }
        }

        /**
         * @param code 猜你喜欢中每首歌带的code
         * @param requestCode 请求code
         */
        @JvmStatic
        fun startForResult(activity: Activity, code: String?, requestCode: Int) {
            // Same guard as start: with a null or empty code the caller never gets a result for
            // requestCode.
            if (!code.isNullOrEmpty()) {
                val starter = Intent(activity, GuessWhatYouLikeActivity::class.java)
                starter.putExtra(EXTRA_CODE, code)
                activity.startActivityForResult(starter, requestCode)
            }
        }
    }

    override fun isAutoAddPageAccessLog() = true

    override fun isAutoAddPageBrowseLog() = true

    override fun getPageCode() = "v63_guess_like_column"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guess_what_you_like)

        initCursorAdapters()

        val code = intent.getStringExtra(EXTRA_CODE)
        presenter.guessWhatYouLike(code ?: DEFAULT_CODE)

        // The countdown starts at once, not when the songs arrive, so it can finish before
        // onShowGuess has set songList.
        autoPlayJob = autoPlay()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val code = intent?.getStringExtra(EXTRA_CODE)
        presenter.guessWhatYouLike(code ?: DEFAULT_CODE)

        // The old countdown must be cancelled first, or two coroutines would both update the hint
        // and each could play a song. songList still holds the previous results until onShowGuess
        // replaces them.
        autoPlayJob?.cancel()
        autoPlayJob = autoPlay()
    }

    private fun initCursorAdapters() {
        // All five images share one adapter as their focus listener.
        pos1Iv.onFocusChangeListener = cursorAdapter
        pos2Iv.onFocusChangeListener = cursorAdapter
        pos3Iv.onFocusChangeListener = cursorAdapter
        pos4Iv.onFocusChangeListener = cursorAdapter
        pos5Iv.onFocusChangeListener = cursorAdapter
    }

    /**
     * Each block runs only if the list is long enough. With 3 songs, slots 4 and 5 are left as
     * they were, including any text, image and click listener from an earlier result. Each
     * listener captures its own song, stops the countdown, then plays it.
     */
    override fun onShowGuess(songs: List<LiteSong>) {
        songList = songs
        if (songs.size > 0) {
            val song = songs[0]
            pos1Tv.text = song.name + "-" + song.artist
            loadImg(song.img, pos1Iv)
            pos1Iv.setOnClickListener {
                autoPlayJob?.cancel()
                playSong(song)
            }
        }
        if (songs.size > 1) {
            val song = songs[1]
            pos2Tv.text = song.name + "-" + song.artist
            loadImg(song.img, pos2Iv)
            pos2Iv.setOnClickListener {
                autoPlayJob?.cancel()
                playSong(song)
            }
        }
        if (songs.size > 2) {
            val song = songs[2]
            pos3Tv.text = song.name + "-" + song.artist
            loadImg(song.img, pos3Iv)
            pos3Iv.setOnClickListener {
                autoPlayJob?.cancel()
                playSong(song)
            }
        }
        if (songs.size > 3) {
            val song = songs[3]
            pos4Tv.text = song.name + "-" + song.artist
            loadImg(song.img, pos4Iv)
            pos4Iv.setOnClickListener {
                autoPlayJob?.cancel()
                playSong(song)
            }
        }

        if (songs.size > 4) {
            val song = songs[4]
            pos5Tv.text = song.name + "-" + song.artist
            loadImg(song.img, pos5Iv)
            pos5Iv.setOnClickListener {
                autoPlayJob?.cancel()
                playSong(song)
            }
        }
    }

    private fun loadImg(imgurl: String, imageView: ImageView) {
        // The corner size is passed as a dimension resource id, not as a pixel value.
        ImageHelper.INSTANCE.loadRoundCornerBySubPath(this, imgurl, R.dimen.px6, imageView)
    }

    private fun playSong(song: LiteSong) {
        PageJump.jump(this, "play_song", PageJump.toJson(song))
        // The activity closes after the jump, so going back does not return to this page.
        finish()
    }

    /** Counts down in the hint text once per second, then plays the first song. */
    private fun autoPlay() = MainScope().launch {
        val hintSuffix = getString(R.string.guess_what_you_like_hint_suffix)
        val sb = StringBuilder()
        // With AUTO_PLAY_DURATION of 5, i runs 4, 3, 2, 1, 0. Each step waits one second off the
        // main thread and then sets the hint on the main thread, so play starts after 5 seconds. A
        // duration of 0 or less skips the loop.
        for (i in Constants.AUTO_PLAY_DURATION - 1 downTo 0) {
            hintTv.text = withContext(Dispatchers.Default) {
                delay(1000)
                sb.clear().append(i).append(hintSuffix).toString()
            }
        }
        // Nothing plays if the presenter has not delivered yet (null) or returned an empty list.
        songList?.run {
            if (isNotEmpty()) playSong(this[0])
        }
    }

    override fun onDestroy() {
        presenter.disposeAsyncTasks()
        // Each autoPlay call launches in its own new MainScope, so this job reference is the only
        // way the countdown is stopped.
        autoPlayJob?.cancel()
        autoPlayJob = null
        super.onDestroy()
    }
}
