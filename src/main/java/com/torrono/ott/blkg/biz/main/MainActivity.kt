/*
 * Hosts the TV app's home screen: a horizontal tab strip whose selection swaps the fragment in the
 * container, plus top buttons for ordering and song choice. MainPresenter and VersionPresenter
 * drive it through the IMainPage and IVersionView callbacks. onRefreshTab builds the strip, and
 * selecting a tab hands the index to the presenter. onRefreshSubPage, called with an index and its
 * EPG item, chooses the fragment. The back key, voice and layout events from LiveEventBus, and EPG
 * column labels decide whether to move focus, scroll, show an exit page or close every activity.
 */
package com.torrono.ott.blkg.biz.main

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dangbei.euthenia.manager.DangbeiAdManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.PageCode
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.account.AccountHelper
import com.torrono.ott.blkg.base.AbsFragment
import com.torrono.ott.blkg.base.BaseActivity
import com.torrono.ott.blkg.biz.dynamic.DynamicFragment
import com.torrono.ott.blkg.biz.game.GameFragment
import com.torrono.ott.blkg.biz.jump.PageJump
import com.torrono.ott.blkg.biz.mine.fragment.MineFragment
import com.torrono.ott.blkg.biz.version.IVersionView
import com.torrono.ott.blkg.biz.version.VersionPresenter
import com.torrono.ott.blkg.biz.web.WebViewActivity
import com.torrono.kalaok2.im.event.ImMessageEvent
import com.torrono.ott.blkg.common.extension.requestFocusDelay
import com.torrono.ott.blkg.common.help.AppLogHelper
import com.torrono.ott.blkg.common.help.PlayerHolder
import com.torrono.ott.blkg.dialog.CommonDialog
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener
import com.torrono.ott.blkg.iflytek.IflytekExternalUtil
import com.torrono.ott.blkg.iflytek.IflytekInternalUtil
import com.torrono.ott.blkg.utils.ActivityManagerUtils
import com.torrono.ott.blkg.utils.MicUdpServerUtil
import com.torrono.ott.blkg.utils.OnDangbeiAdDisplayListener
import com.torrono.ott.blkg.utils.SkinUtils
import app.util.StringUtils
import com.torrono.ott.blkg.views.NavigationTab
import com.torrono.ott.blkg.common.event.MsgChannels
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.NetHelper
import com.torrono.tv.lib.core.net.callback.NetCallback
import com.torrono.tv.lib.core.net.request.EpgRequest
import com.torrono.tv.lib.core.net.response.epg.EpgBean
import com.torrono.tv.lib.core.net.response.epg.EpgResponse
import com.torrono.tv.lib.core.utils.GlideApp
import com.torrono.tv.lib.newtv.log.NewTvLogUtil
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity() : BaseActivity(), IMainPage, IVersionView {

    // Created on first use; MainPresenter gets this activity as its IMainPage view and answers
    // through onRefreshTab, onRefreshSubPage and onRequestTabListFail.
    private val presenter by lazy { MainPresenter(this) }

    private val versionPresenter by lazy { VersionPresenter(this) }

    // Null until onRefreshTab runs; selectItem dereferences it with !!, so tab selection only
    // works once the tab list has arrived.
    private var tabAdapter: TabAdapter? = null

    // Once set, the back key closes every activity instead of navigating tabs.
    private var requestTabListFail = false

    // Holds the last value from the MAIN_TAB_LAYOUT_STATUS channel and starts true. When false,
    // back scrolls a DynamicFragment to top instead of handling tabs, and onStart keeps the order
    // buttons hidden.
    private var topLayoutVisible = true

    // True between onPause and onResume; onKeyDown skips its own back handling while set and
    // defers to the superclass.
    private var paused = false

    private var stopt = false

    private val mScreenReceiver = ScreenReceiver()

    // Puts a right gap of the px24 dimension after each tab and no other spacing. Being lazy, the
    // same decoration instance is reused.
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                outRect.left = 0
                outRect.right = resources.getDimensionPixelSize(R.dimen.px24)
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Paired with release in onDestroy.
        MicUdpServerUtil.instance().init()

        // Observers are bound to this activity's lifecycle, so they stop delivering after it is
        // destroyed.
        registerEventBus()

        initView()
        versionPresenter.checkVersion()
        // The reply arrives later through onRefreshTab on success or onRequestTabListFail on
        // failure.
        presenter.requestTabList()
        presenter.requestCacheSave()

        // Restores the three Config values that onSaveInstanceState stored. This runs after the
        // requests above have already been started.
        if (null != savedInstanceState) {
            Config.ORDER_TYPE = savedInstanceState.getString(STATE_ORDER_TYPE)
            Config.USER_ID = savedInstanceState.getString(STATE_USER_ID)
            Config.VOD_NUM = savedInstanceState.getInt(STATE_VOD_NUM)
        }

        // The page code 0 with value "0" marks the app home entry in the NewTv log.
        if(Config.checkIsNewTvChannel()) {
            //添加APP首页日志
            NewTvLogUtil.getInstance().logUpload(0, "0")
        }
    }

    // Writes the same three Config values under the STATE_ keys onCreate reads; when outState is
    // null, each put is skipped.
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putString(STATE_ORDER_TYPE, Config.ORDER_TYPE)
        outState?.putString(STATE_USER_ID, Config.USER_ID)
        outState?.putInt(STATE_VOD_NUM, Config.VOD_NUM)
    }

    // orderBtn and ivHasOrder log the same button code but jump to different page types. onStart
    // and changeTopLayoutStatus show at most one of them, depending on whether the user has paid.
    private fun initView() {
        orderBtn.setOnClickListener {
            AppLogHelper.addButtonLog("v63_home_buy_button")
            PageJump.jump(this, "TYPE_ORDER_MAIN", "v63_home_buy_button")
        }
        ivHasOrder.setOnClickListener {
            AppLogHelper.addButtonLog("v63_home_buy_button")
            PageJump.jump(this, "TYPE_ADVICE", "v63_home_buy_button")
        }
        chooseASongBtn.setOnClickListener {
            AppLogHelper.addButtonLog("v63_home_search_button")
            PageJump.jump(this, "TYPE_PINYIN_CHOOSE_SONG", "")
        }
        initViewByChannel()
    }

    private fun initViewByChannel() {
    }

    // Installs a callback that rootView uses to find where focus enters the page area. It returns
    // the first focusable view of a DynamicFragment or MineFragment, and null for any other
    // fragment, including GameFragment.
    override fun onRefreshTab(tabTexts: Array<String>, defaultActiveTabIndex: Int) {
        rootView.setOnEnterModuleRecyclerViewCallback {
            val currentFragment = currentFragment
            when (currentFragment) {
                is DynamicFragment -> {
                    val firstFocusView = currentFragment.getFirstFocusView()
                    firstFocusView
                }
                is MineFragment -> {
                    val firstFocusView = currentFragment.getFirstFocusView()
                    firstFocusView
                }
                else -> {
                    null
                }
            }
        }
        // Each call builds a new adapter and reattaches the decoration; the default index is
        // marked selected before any click or focus.
        tabAdapter = TabAdapter(tabTexts)
        tabRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        tabRv.adapter = this.tabAdapter
        tabRv.addItemDecoration(itemDecoration)
        tabAdapter?.apply {
            setSelectedPosition(defaultActiveTabIndex)
            setOnItemClickListener { position, tab ->
                selectItem(position, tab)
            }
            // Moving focus onto a tab selects it, so D-pad travel switches pages without a click.
            // When leaving tab 1 while the player reports a progress other than -1, that progress
            // is kept first. Example: progress 4200 on tab 1, focus moves to tab 2, then
            // RECOMMEND_SMALL_VIDEO_PROCESS becomes 4200 and selectItem(2, view) runs.
            setOnItemFocusListener { view, position, hasFocus ->
                rootView.setLatestFocusTabView(view)
                if (hasFocus && view is NavigationTab) {
                    if (tabAdapter?.getSelectedPosition() != position) {
                        if (PlayerHolder.INSTANCE.progress != -1 && presenter.getCurrentTabIndex() == 1) {
                            Config.RECOMMEND_SMALL_VIDEO_PROCESS = PlayerHolder.INSTANCE.progress
                        }
                        selectItem(position, view)
                    }

                }
            }
        }
        // Voice control gets a copy of the tab titles, so spoken commands can later be matched to
        // tabs through getIndex.
        IflytekInternalUtil.getInstance().init(this, tabAdapter?.getTabTexts()?.toMutableList() as ArrayList<String>)
        // On success, reads the label of the first metadata in the first group. When its first
        // eight characters equal "popbox@1" and the account has an empty unionId, a web page opens
        // 500 ms later. Errors are ignored, so no page opens.
        val epgRequest = EpgRequest("v63_apk_set_column", Config.EPG_APP_VERSION)
        NetHelper.getInstance().requestEpg(epgRequest, object : NetCallback<EpgResponse> {
            override fun onSuccess(response: EpgResponse?) {
                response?.let {
                    val group = response.epg.groupList[0]
                    val metadata = group.metadataList[0]
                    val label = metadata.label
                    val labelFirst = label.substring(0, 8)
                    var instance = AccountHelper.getInstance(this@MainActivity)
                    var empty = TextUtils.isEmpty(instance.unionId)
                    if ("popbox@1".equals(labelFirst) && empty) {
                        // Posting through tabRv delays the web page until 500 ms after the tab
                        // strip is set up.
                        tabRv.postDelayed({
                            WebViewActivity.start(this@MainActivity, "album", BaseConfig.URL_EPG, "v63_popbox_column")
                        }, 500)

                    }
                }
            }

            override fun onError(msg: String?) {

            }


        })
    }

    // Clears the old tab's selected state, then marks, focuses and remembers the new tab. The
    // presenter is called only when the index really changes, so re-selecting the current tab does
    // not reload its page.
    private fun selectItem(position: Int, tab: NavigationTab) {
        tabAdapter!!.latestSelectedTab?.isSelected = false
        tab.isSelected = true
        tab.requestFocus()
        tabAdapter!!.latestSelectedTab = tab
        tabAdapter?.setSelectedPosition(position)
        if (presenter.getCurrentTabIndex() != position) {
            presenter.setCurrentTabIndex(position)
        }
    }

    // Index 0 always shows MineFragment, whatever the item. For other indexes, an item code of
    // "v63_home_game" shows GameFragment and anything else a DynamicFragment built from the item.
    // The skin background is reset for mine and dynamic pages but not for the game page, whose
    // background comes from refreshGameBg.
    override fun onRefreshSubPage(index: Int, item: EpgBean?) {
        if (index == 0) {
            val wholeSkinBgUrl = SkinUtils.getWholeSkinBgUrl()
            refreshBg(wholeSkinBgUrl)
            val messageFragment = MineFragment().apply {
                // The mine page can change the skin, so it reloads the whole background when told.
                setOnSkinChangedListener {
                    refreshBg(SkinUtils.getWholeSkinBgUrl())
                }
            }
            showFragment(messageFragment, "v63_home_my_column")
            AppLogHelper.addButtonLog("v63_home_my_button")
        } else if ("v63_home_game" == item?.code) {
            val gameFragment = GameFragment()
            showFragment(gameFragment, item.code)
            AppLogHelper.addButtonLog(PageCode.getLogString("v63_home_game"))
        } else {
            val wholeSkinBgUrl = SkinUtils.getWholeSkinBgUrl()
            refreshBg(wholeSkinBgUrl)
            // A null item yields an empty page code, and the tag passed to showFragment falls back
            // to the class name.
            val dynamicFragment = DynamicFragment.Builder().pageCode(item?.code ?: "").epgData(item).build(this, DynamicFragment::class.java)
            showFragment(dynamicFragment, item?.code ?: DynamicFragment::class.java.name)
            AppLogHelper.addButtonLog(PageCode.getLogString(item?.code))
        }
    }

    private val currentFragment: Fragment?
        get() {
            // Read from the fragment manager on every access. Because commit is asynchronous,
            // right after a replace this can still return the previous fragment.
            return supportFragmentManager.findFragmentById(R.id.container)
        }

    // Returns early only when this exact instance already fills the container. Otherwise it stops
    // playback before the replace, so the old page's video does not keep playing. The NewTv log
    // entry describes the page being left (cf, captured before the replace), sent as type 1 with
    // "1," plus its page code.
    private fun showFragment(fragment: AbsFragment, pageCode: String) {
        val cf = currentFragment
        if (fragment === cf) {
            return
        }
        Log.i("NativePlayer", "stopSafely in ")
        PlayerHolder.INSTANCE.stopSafely()
        // Any exception from beginning or committing the transaction is printed and swallowed; the
        // container then keeps its old fragment.
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if(Config.checkIsNewTvChannel()) {
            //添加APP各导航页面日志
            if (cf is AbsFragment) {
                if (!TextUtils.isEmpty(cf.getPageCode())) {
                    NewTvLogUtil.getInstance().logUpload(1, "1," + cf.getPageCode())
                }
            }
        }
    }

    override fun onRequestTabListFail() {
        requestTabListFail = true
    }

    // Only a back press while not paused is handled here. A failed tab list closes everything.
    // With the top layout visible, tab 1 starts the exit flow and any other tab moves focus to tab
    // 1 through selectItem. With it hidden, a DynamicFragment scrolls to top. Every other case
    // goes to the superclass.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !paused) {
            if (requestTabListFail) {
                ActivityManagerUtils.getInstance().finishAllActivity()
                return true
            }
            if (topLayoutVisible) {
                if (tabAdapter?.getSelectedPosition() == 1) {
                    //当贝渠道在第二个标签页返回时显示退出广告
                    if ("dangbei" == BaseConfig.CHANNEL_CODE && Config.DANGBEI_EXIT_AD) {
                        // The exit ad opens only when the ad manager wants it for this key event
                        // and no exit or splash ad is already showing. If the container is null or
                        // the check fails, nothing opens and the method returns true.
                        if (DangbeiAdManager.getInstance().isNeedShow(event)
                                && !DangbeiAdManager.getInstance().isExitOrSplashShowing
                        ) {
                            val ade = DangbeiAdManager.getInstance().createExitAdContainer(this)
                            if (ade != null) {
                                // The ad reports display for logging; finishing closes every
                                // activity, and failure falls back to the EPG-driven exit page.
                                ade.setOnAdDisplayListener(object : OnDangbeiAdDisplayListener() {
                                    override fun onDisplaying() {
                                        super.onDisplaying()
                                        AppLogHelper.addDangbeiAdAccessLog(Config.DANGBEI_EXIT_AD_TARTGET)
                                    }

                                    override fun onFinished() {
                                        super.onFinished()
                                        ActivityManagerUtils.getInstance().finishAllActivity()
                                    }

                                    override fun onFailed(e: Throwable) {
                                        super.onFailed(e)
                                        showDefaultExitPage()
                                    }
                                })
                                ade.open(false)
                                return false
                            }
                        }
                    } else {
                        // Reached for non-dangbei channels or when DANGBEI_EXIT_AD is off.
                        showDefaultExitPage()
                    }
                } else {
                    tabRv.requestItemFocus(1, ::selectItem)
                }

                return true
            }

            val cf = currentFragment
            if (cf is DynamicFragment) {
                cf.scrollToTop()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Forwards focus changes to the current page only when it is an AbsFragment.
    override fun onFocusChanged(newFocus: View?, oldFocus: View?) {
        super.onFocusChanged(newFocus, oldFocus)
        val cf = currentFragment
        if (cf is AbsFragment) {
            cf.onFocusChanged(newFocus, oldFocus)
        }
    }

    // A null description becomes empty, and each "<br/>" becomes a newline. A forced update gives
    // a dialog that cannot be cancelled and has only the update button. An optional update can be
    // cancelled or declined, and both paths just dismiss it.
    override fun onShowDialog(versionDesc: String?, force: Boolean) {
        val description = StringUtils.emptyIfNull(versionDesc)
        val versionDescStr = description.replace("<br/>", "\n")
        if (force) { // 强制更新
            val dialog = CommonDialog.Builder(this).setMessage(getString(R.string.discovered_a_newer_version))
                .setCancelable(false)
                .setMessage(versionDescStr)
                .setPositiveButton(getString(R.string.update_immediately), OnDialogButtonClickListener { dialog, _ ->
                    dialog.dismiss()
                    versionPresenter.downloadApk()
                })
                .build()
            dialog.show()

        } else { // 非强制更新

            val dialog = CommonDialog.Builder(this).setMessage(getString(R.string.discovered_a_newer_version))
                .setCancelable(true)
                .setMessage(versionDescStr)
                .setPositiveButton(getString(R.string.update_immediately), OnDialogButtonClickListener { dialog, _ ->
                    dialog.dismiss()
                    versionPresenter.downloadApk()
                })
                .setNegativeButton(getString(R.string.cancel_update), OnDialogButtonClickListener { dialog, _ -> dialog.dismiss() })
                .build()
            dialog.setOnCancelListener {
                it.dismiss()
            }
            dialog.show()

        }
    }

    // An empty url loads bg_default directly. Otherwise the url loads with bg_default as the error
    // image, and onLoadFailed applies that error drawable, so a failed download still leaves the
    // default background.
    private fun refreshBg(url: String) {
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(this)
                .load(R.drawable.bg_default)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        rootView?.background = resource
                    }
                })
        } else {
            GlideApp.with(this)
                .load(url)
                .error(R.drawable.bg_default)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        rootView?.background = resource
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        rootView?.background = errorDrawable
                    }
                })
        }

    }

    // The result is applied only if GameFragment is still current when the image arrives, so a
    // late load does not overwrite another page's background. No failure handler is overridden
    // here.
    fun refreshGameBg(url: String) {
        GlideApp.with(this)
            .load(url)
            .error(R.drawable.bg_default)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (currentFragment is GameFragment) {
                        rootView.background = resource
                    }
                }
            })
    }

    // Reacts only to the FRAGMENT_GAME value set by startGamePage. It shows a new GameFragment
    // with autoFocus on and requests focus after 1500 ms. The tab strip's selection is not
    // changed.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (FRAGMENT_GAME == intent?.getStringExtra(EXTRA_PAGE)) {
            val gameFragment = GameFragment()
            gameFragment.autoFocus = true
            showFragment(gameFragment, "v63_home_game")
            gameFragment.getFirstFocusView()?.requestFocusDelay(1500)
        }
    }

    // Reapplies the skin background unless the game page is showing. It then picks the order
    // button by paid state: paid users get ivHasOrder as chooseASongBtn's right neighbour, and
    // unpaid users get orderBtn. Either button is shown only while the top layout is visible.
    override fun onStart() {
        super.onStart()
        stopt = false
        val cf = currentFragment
        if (cf !is GameFragment) {
            val wholeSkinBgUrl = SkinUtils.getWholeSkinBgUrl()
            refreshBg(wholeSkinBgUrl)
        }
        rootView.updateStartBrowsTime()
        presenter.getAccountKCoin()

        val paidUser = Config.isPaidUser()
        if (paidUser) {
            chooseASongBtn.nextFocusRightId = com.torrono.kalaok2.R.id.ivHasOrder
            orderBtn.visibility = View.GONE
            if (topLayoutVisible)
                ivHasOrder.visibility = View.VISIBLE
        } else {
            chooseASongBtn.nextFocusRightId = com.torrono.kalaok2.R.id.orderBtn
            if (topLayoutVisible)
                orderBtn.visibility = View.VISIBLE
            else
                orderBtn.visibility = View.GONE
            ivHasOrder.visibility = View.GONE
            orderBtn.setImageResource(R.drawable.selector_btn_order)
        }
    }

    // Stops playback before the superclass stop and then writes the browse log whose start time
    // onStart set.
    override fun onStop() {
        stopt = true
        PlayerHolder.INSTANCE.stopSafely()
        super.onStop()
        rootView.addBrowseLog()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    // Releases the UDP server, both voice helpers and the player, and disposes both presenters'
    // async tasks before the superclass teardown.
    override fun onDestroy() {
        MicUdpServerUtil.instance().release()
        IflytekInternalUtil.getInstance().release()
        IflytekExternalUtil.getInstance().release()
        PlayerHolder.INSTANCE.stopSafely()
        presenter.disposeAsyncTasks()
        versionPresenter.disposeAsyncTasks()
        super.onDestroy()
    }

    override fun getPageCode(): String {
        return "v63_home_nav"
    }

    // Automatic page logging is off for this screen; browse timing is driven by rootView in
    // onStart and onStop instead.
    override fun isAutoAddPageAccessLog(): Boolean {
        return false
    }

    override fun isAutoAddPageBrowseLog(): Boolean {
        return false
    }

    // Observes two channels. A null layout status is ignored. A voice command acts only while
    // mIsFront is true and is not null. It first scrolls a DynamicFragment to top, then opens
    // artist song choice when the command equals the fixed literal. Any other command focuses the
    // tab whose title getIndex maps it to.
    private fun registerEventBus() {
        LiveEventBus.get()
            .with(MsgChannels.MAIN_TAB_LAYOUT_STATUS, Boolean::class.java)
            .observe(this, Observer {
                if (it == null) {
                    return@Observer
                }
                changeTopLayoutStatus(it)
            })
        LiveEventBus.get()
            .with(MsgChannels.IFLYTEK_VOICE_COMMAND, ImMessageEvent.IflytekCommand::class.java)
            .observe(this, Observer {
                if (mIsFront && null != it) {
                    val cf = currentFragment
                    if (cf is DynamicFragment) {
                        cf.scrollToTop()
                    }
                    if ("搜歌" == it.command) {
                        PageJump.jump(this, "TYPE_ARTIST_CHOOSE_SONG", "")
                    } else if (null != tabAdapter) {
                        val index = tabAdapter!!.getIndex(it.command)
                        tabRv.requestItemFocus(index)
                    }
                }
            })
    }

    // The flag is stored even when nothing changes, so onStart and onKeyDown see the latest value.
    // Views change only when tabRv's visibility differs. Example: visible=false with tabRv VISIBLE
    // hides the strip, the song button, both logos and the order button of the user's paid state,
    // while the other order button stays GONE.
    private fun changeTopLayoutStatus(visible: Boolean) {
        this.topLayoutVisible = visible
        val visibility = if (visible) View.VISIBLE else View.GONE
        if (tabRv.visibility == visibility) {
            return
        }
        tabRv.visibility = visibility
        val paidUser = Config.isPaidUser()
        if (paidUser) {
            ivHasOrder.visibility = visibility
            orderBtn.visibility = View.GONE

        } else {
            orderBtn.visibility = visibility
            ivHasOrder.visibility = View.GONE
        }
        chooseASongBtn.visibility = visibility
        logo.visibility = visibility
        logo_xiaomi.visibility = visibility
    }

    // Null when the container is empty or holds a fragment that is not an AbsFragment;
    // getFragmentPageType below follows the same rule.
    fun getFragmentPageCode(): String? {
        val cf = currentFragment
        return if (cf is AbsFragment) {
            cf.getPageCode()
        } else {
            null
        }
    }

    fun getFragmentPageType(): String? {
        val cf = currentFragment
        return if (cf is AbsFragment) {
            cf.getPageType()
        } else {
            null
        }
    }

    // Uses the same EPG column as the popbox check but reads the second metadata's label. When its
    // first nine characters equal "signout@0", every activity closes; otherwise the exit web page
    // opens. A network error closes everything, and a null response does nothing.
    fun showDefaultExitPage() {
        val epgRequest = EpgRequest("v63_apk_set_column", Config.EPG_APP_VERSION)
        NetHelper.getInstance().requestEpg(epgRequest, object : NetCallback<EpgResponse> {
            override fun onError(msg: String?) {
                ActivityManagerUtils.getInstance().finishAllActivity()
            }

            override fun onSuccess(response: EpgResponse?) {
                response?.let {
                    val group = response.epg.groupList[0]
                    val metadata = group.metadataList[1]
                    val label = metadata.label
                    val labelFirst = label.substring(0, 9)
                    if ("signout@0" == labelFirst) {
                        ActivityManagerUtils.getInstance().finishAllActivity()
                    } else {
                        WebViewActivity.start(this@MainActivity, "album", BaseConfig.URL_EPG, "v63_signout_column")
                    }
                }
            }


        })
    }

    inner class ScreenReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            TODO("not implemented")
        }
    }


    companion object {

        /**
         * Extra key and value written by startGamePage and read only in onNewIntent.
         */
        private const val EXTRA_PAGE = "MainActivity.EXTRA_PAGE"
        private const val FRAGMENT_GAME = "MainActivity.FRAGMENT_GAME"

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate.
         */
        private const val STATE_ORDER_TYPE = "ORDER_TYPE"
        private const val STATE_USER_ID = "USER_ID"
        private const val STATE_VOD_NUM = "VOD_NUM"

        /**
         * Ignores a null context. The extra is read only in onNewIntent, not onCreate, so an
         * instance created by this intent starts on its normal tabs.
         */
        @JvmStatic
        fun startGamePage(context: Context?) {
            if (null == context) {
                return
            }
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_PAGE, FRAGMENT_GAME)
            context.startActivity(intent)
        }
    }


}
