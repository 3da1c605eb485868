/*
 * A game tab page that loads its EPG data through GamePresenter and lets the user start a game
 * plugin, downloading it first when needed. The presenter reports back through the IGamePage
 * callbacks. onBindData wires the song-list button and the activity background, and startDownload
 * shows an animated download button. launchGame or onError then end that state and re-enable the
 * play button. Config.GAME_RUNNING is set true when the plugin starts and reset in onStart, when
 * the fragment is shown again.
 */
package com.torrono.ott.blkg.biz.game

import android.arch.lifecycle.Lifecycle
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.base.AbsFragment
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getBgImgUrl
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getSongListCode
import com.torrono.ott.blkg.biz.jump.PageJump
import com.torrono.ott.blkg.biz.main.MainActivity
import com.torrono.ott.blkg.common.help.AppLogHelper
import com.torrono.ott.blkg.utils.PluginUtil
import com.torrono.tv.lib.core.net.response.epg.EpgBean

import kotlinx.android.synthetic.main.fragment_game.view.*

class GameFragment : AbsFragment(), IGamePage {

    // One-shot flag: set through setAutoFocus before the view exists, read in onViewCreated and
    // cleared in onDestroyView.
    var autoFocus = false

    fun setAutoFocus() {
        autoFocus = true
    }

    internal val presenter: GamePresenter by lazy {
        GamePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_game, null)
        rootView.playGameBtn.setOnClickListener {
            // The game is only started when jumpOrder returns false. The button then stays
            // disabled until launchGame, onError, or onStart with the APK installed enables it
            // again, which blocks repeated clicks while a download runs.
            if (!Config.jumpOrder(rootView.context, "order", false)) {
                rootView.playGameBtn.isEnabled = false
                presenter.downloadOrOpenGame()
            }
            AppLogHelper.addButtonLog("v63_game_start_button")
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (autoFocus) {
            getView()!!.playGameBtn?.requestFocus()
        }

        presenter.requestEpgData(getPageCode())
    }

    override fun onDestroyView() {
        autoFocus = false
        // Pending async work is cancelled before the view is torn down, because the callbacks
        // below dereference getView()!! and would throw once the view is gone.
        presenter.disposeAsyncTasks()
        super.onDestroyView()
    }

    override fun getPageCode(): String {
        return "v63_home_game"
    }

    override fun isAutoAddPageAccessLog(): Boolean {
        return true
    }

    override fun isAutoAddPageBrowseLog(): Boolean {
        return true
    }

    override fun onBindData(epgBean: EpgBean) {
        getView()!!.gameSongBtn.setOnClickListener {
            context?.let {
                PageJump.jump(it, "songlist", getSongListCode(epgBean))
            }
            AppLogHelper.addButtonLog("v63_game_songlist_button")
        }
        (activity as MainActivity).refreshGameBg(getBgImgUrl(epgBean))
    }

    override fun onError(msg: String?) {
        getView()!!.playGameBtn.isEnabled = true
        getView()!!.downloadGameBtn.let {
            // The download button's background must be an AnimationDrawable, or this cast throws.
            val animationDrawable = it.background as AnimationDrawable
            if (animationDrawable.isRunning) {
                animationDrawable.stop()
            }
        }
        getView()!!.downloadGameBtn.visibility = View.GONE
    }

    override fun launchGame() {
        // Below STARTED the launch is skipped entirely, and the play button stays disabled until
        // onStart re-enables it.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Config.GAME_RUNNING = true
            PluginUtil.startPlugin(context, presenter.getGamePackageName(), presenter.generateGameParam())
            getView()!!.playGameBtn.isEnabled = true

            // runOnUiThread runs this at once on the main thread and posts it otherwise. The play
            // button above, by contrast, is changed on whatever thread called launchGame.
            requireActivity().runOnUiThread {
                getView()!!.downloadGameBtn.let {
                    val animationDrawable = it.background as AnimationDrawable
                    if (animationDrawable.isRunning) {
                        animationDrawable.stop()
                    }
                }
                getView()!!.downloadGameBtn.visibility = View.GONE
            }
        }
    }

    override fun startDownload() {
        requireActivity().runOnUiThread {
            getView()!!.downloadGameBtn.visibility = View.VISIBLE
            getView()!!.downloadGameBtn.let {
                val animationDrawable = it.background as AnimationDrawable
                if (!animationDrawable.isRunning) {
                    animationDrawable.start()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Config.GAME_RUNNING = false
        // Play is re-enabled on every return to the page, such as coming back from the game, but
        // only when the APK is installed.
        if (presenter.apkInstalled()) {
            getView()!!.playGameBtn.isEnabled = true
        }
    }

    fun getFirstFocusView(): View? {
        return getView()!!.gameSongBtn
    }

}
