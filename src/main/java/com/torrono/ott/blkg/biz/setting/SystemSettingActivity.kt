/*
 * Shows eight toggle switches for system settings and keeps their on/off state as one character
 * each in a char array, seeded from the stored setting string or "11111111" when none is stored.
 * Each row click toggles its switch, and the switch listener writes '1' or '0' at that switch's
 * index. Saving sends the array as a string to the server, and only on success copies it into the
 * local config and closes the screen. Pressing back with unsaved changes opens a dialog that
 * offers to save or to leave.
 */
package com.torrono.ott.blkg.biz.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.torrono.ott.blkg.Config
import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.base.BaseActivity
import com.torrono.ott.blkg.common.extension.requestFocusDelay
import com.torrono.ott.blkg.common.help.AppLogHelper
import com.torrono.ott.blkg.dialog.CommonDialog
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener
import com.torrono.ott.blkg.utils.ToastUtil
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter
import com.torrono.tv.lib.core.net.NetHelper
import com.torrono.tv.lib.core.net.callback.NetCallback
import com.torrono.tv.lib.core.net.request.config.SettingConfigRequest
import com.torrono.tv.lib.core.net.response.config.SettingConfigResponse

class SystemSettingActivity : BaseActivity() {

    /**
     * 每一位对应一个开关，'1' 为开，'0' 为关
     */
    private val settingValues = (Config.SETTING_ON_OFF_VALUE ?: "11111111").toCharArray()

    /**
     * Created on first use and shared as the focus listener of every row, so all rows get the same
     * focus cursor.
     */
    private val cursorAdapter: SimpleScaleCursorAdapter by lazy {
        SimpleScaleCursorAdapter(this).apply {
            setFocusedScale(1f)  //没有缩放
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SystemSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The save button is wired only after initSwitches, so the array already tracks the switch
     * listeners when a save can happen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_system_setting)

        initSwitches()

        findViewById<TextView>(R.id.saveSettingBtn).setOnClickListener { saveSettingValuesToServer() }
    }

    /**
     * The indices are not in layout order: accompany 0, grade 1, hd 2, squeal 3, push message 4,
     * system message 5, chat 6, open radio 7. Each switch gets its checked state from its own
     * Config flag, not from settingValues. Each listener is set only after that initial state, so
     * setting up the screen writes nothing into the array.
     */
    private fun initSwitches() {
        findViewById<LinearLayout>(R.id.accompanyBtn).also {
            it.requestFocusDelay(200)
            it.onFocusChangeListener = cursorAdapter
            // A click on the row toggles its switch, which fires the checked-change listener
            // below, so the array is updated through one path only.
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.accompanySwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.accompanySwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_ACCOMPANY
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[0] = if (isChecked) '1' else '0'
            }
        }

        findViewById<LinearLayout>(R.id.hdBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.hdSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.hdSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_HD
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[2] = if (isChecked) '1' else '0'
            }
        }

        findViewById<LinearLayout>(R.id.pushMsgBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.pushMsgSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.pushMsgSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_PUSH_MESSAGE
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[4] = if (isChecked) '1' else '0'
            }
        }
        findViewById<LinearLayout>(R.id.systemMsgBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.systemMsgSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.systemMsgSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_SYSTEM_MESSAGE
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[5] = if (isChecked) '1' else '0'
            }
        }
        findViewById<LinearLayout>(R.id.openRadioBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.openRadioSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.openRadioSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_OPEN_RADIO
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[7] = if (isChecked) '1' else '0'
            }
        }

        findViewById<LinearLayout>(R.id.gradeBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.gradeSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.gradeSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_GRADE
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[1] = if (isChecked) '1' else '0'
            }
        }

        findViewById<LinearLayout>(R.id.chatBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.chatSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.chatSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_CHAT
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[6] = if (isChecked) '1' else '0'
            }
        }

        findViewById<LinearLayout>(R.id.squealBtn).also {
            it.onFocusChangeListener = cursorAdapter
            it.setOnClickListener {
                findViewById<ToggleButton>(R.id.squealSwitch).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.squealSwitch).also {
            it.isChecked = Config.SETTING_ON_OFF_SQUEAL
            it.setOnCheckedChangeListener { _, isChecked ->
                settingValues[3] = if (isChecked) '1' else '0'
            }
        }
    }

    /**
     * Converts the array to a string once, so the success callback stores exactly what was sent
     * even if a switch changes while the request is pending. On error the screen stays open and
     * the local config is left as it was.
     */
    private fun saveSettingValuesToServer() {
        val settingString = String(settingValues)
        NetHelper.getInstance().changeSystemSetting(SettingConfigRequest(Config.USER_ID, settingString),
            object : NetCallback<SettingConfigResponse> {
                override fun onSuccess(response: SettingConfigResponse?) {
                    ToastUtil.showToast(R.string.save_successfully)
                    SettingUtils.updateSettingToConfig(settingString)
                    finish()
                }

                override fun onError(error: String?) {
                    ToastUtil.showToast(R.string.save_unsuccessfully)
                }
            }
        )

        // Runs right after the request is issued, not in the callback, so the log entries are
        // written whether or not the save succeeds.
        addSetButtonLog(settingValues)
    }

    /**
     * Adds one button-log entry for each switch that is on, numbered from 1. For example,
     * "10100000" logs v63_set_button@1 and v63_set_button@3.
     */
    private fun addSetButtonLog(cs: CharArray) {
        for (i in cs.indices) {
            if (cs[i] == '1') {
                AppLogHelper.addButtonLog("v63_set_button@${(i + 1)}")
            }
        }
    }

    /**
     * Compares the current string with the stored one, so a switch turned off and then on again
     * counts as unchanged and back works normally. If no setting string is stored, the comparison
     * against null never matches, so any back press opens the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (String(settingValues) != Config.SETTING_ON_OFF_VALUE) {
                showDialog();
                // Returning true consumes the back key, so the activity stays open while the
                // dialog is shown.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private fun showDialog() {
        val dialogBuilder = CommonDialog.Builder(this)
            .setMessage(getString(R.string.discovered_a_newer_version)).setCancelable(true)
            .setMessage(R.string.please_save_your_setting)
            .setPositiveButton(getString(R.string.save_immediately), OnDialogButtonClickListener { dialog, _ ->
                dialog.dismiss()
                // Saving from the dialog still closes the screen only when the server reports
                // success.
                saveSettingValuesToServer();
            })
            .setNegativeButton(getString(R.string.quit_setting), OnDialogButtonClickListener { dialog, _ ->
                dialog.dismiss()
                // Leaves without saving, so the local config keeps its old string.
                finish();
            })
        val dialog = dialogBuilder.build()
        // A cancel, such as back while the dialog is up, only dismisses the dialog and leaves the
        // activity open with its changes.
        dialog.setOnCancelListener { dialog -> dialog.dismiss() }
        dialog.show()
    }

    override fun isAutoAddPageAccessLog(): Boolean = true

    override fun isAutoAddPageBrowseLog(): Boolean = true

    /**
     * The page code under which the automatic page access and browse logs enabled above are
     * recorded.
     */
    override fun getPageCode(): String = "v63_set_column"
}
