package com.torrono.kalaok2.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.message.activity.MyMessageActivity;
import com.torrono.kalaok2.biz.message.adapter.MessageAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.setting.activity.SystemSettingActivity;
import com.torrono.kalaok2.biz.setting.adapter.SystemSettingAdapter;
import com.torrono.kalaok2.net.respone.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.UserConfig;
import app.config.AppConfig;
import app.ui.column.UnreadMessageManager;
import app.ui.dialog.ConfirmDialog;
import skin.inflater.SkinManager;

/** The system settings and the messages, opened from the tiles of the user's card on the home's "my" column. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingAndMessageTest extends HomeCardTestBase {

    /** A returning user (the privacy terms agreed, a WeChat account signed in): no page covers the home. */
    @Before
    public void noPageCoversTheHome() {
        returningUser();
    }

    /**
     * The settings page shows the user's settings; two switched and saved are kept by the server, read by the
     * program where it uses them (the play screens' flags, H5 pages), and shown when the page opens again.
     */
    @Test
    public void twoSettingsSwitchedAndSavedAreKeptAndRead() {
        launch(null);
        SystemSettingActivity settings = openSettings();
        assertEquals(Arrays.asList("全局播放", "歌曲伴唱", "推送消息", "系统消息", "K歌打分", "手机弹幕", "互动表情", "公开电台"), names(settings));
        assertTrue(setting(settings, 4).tbSwitch.isChecked());
        assertFalse(setting(settings, 7).tbSwitch.isChecked());

        setting(settings, 4).clRoot.performClick(); // K歌打分 off
        setting(settings, 7).clRoot.performClick(); // 公开电台 on
        backHome(settings.mIvSaveSetting::performClick);
        assertEquals(app().getString(R.string.save_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store().settings(UserConfig.getUserId()).get("song_point"));
        assertEquals("1", server.store().settings(UserConfig.getUserId()).get("open_radio"));
        assertFalse(AppConfig.songPoint);

        SystemSettingActivity again = openSettings();
        assertFalse(setting(again, 4).tbSwitch.isChecked());
        assertTrue(setting(again, 7).tbSwitch.isChecked());
        backHome(() -> press(KeyEvent.KEYCODE_BACK));
        screen(MainActivity.class).mLlOptionContainer.getChildAt(1).performClick(); // the order page, an H5 page
        runUntil(() -> front() instanceof WebViewActivity, 20_000);
        assertEquals("1", ((WebViewActivity) front()).appSetBridge.getSetValue("open_radio", "0"));
    }

    /** A change the server refuses (system notices can't be turned off) is neither kept nor applied. */
    @Test
    public void aSettingTheServerRefusesIsNeitherKeptNorApplied() {
        launch(null);
        SystemSettingActivity settings = openSettings();
        setting(settings, 0).clRoot.performClick(); // 全局播放 off
        setting(settings, 3).clRoot.performClick(); // 系统消息 off
        backHome(settings.mIvSaveSetting::performClick);
        assertEquals(app().getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().settings(UserConfig.getUserId()).isEmpty());
        assertTrue(AppConfig.allPlay);
        assertEquals("1", AppConfig.getConfigValue("system_news"));
    }

    /**
     * The messages page lists the user's messages, newest first and unread; opening one marks it read (an operation
     * message opens what it points at), deleting one removes it, and the home's unread count follows; clearing them
     * all leaves none on the server.
     */
    @Test
    public void messagesAreReadAndDeletedAndTheUnreadCountFollows() {
        launch(null);
        MyMessageActivity messages = openMessages();
        assertEquals(Arrays.asList("新歌推荐", "点歌小技巧", "会员福利", "欢迎使用"), titles(messages));
        assertEquals("共4个", messages.mTvCount.getText().toString());
        assertEquals(View.VISIBLE, holder(messages, 2).ivRedDot.getVisibility());

        holder(messages, 2).clMsgContent.performClick(); // 会员福利, a system message
        runUntil(() -> holder(messages, 2).ivRedDot.getVisibility() == View.GONE, 20_000);
        holder(messages, 3).ivDelete.performClick(); // 欢迎使用
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        runUntil(() -> messages.adapter.getItemCount() == 3, 20_000);
        assertEquals("共3个", messages.mTvCount.getText().toString());

        holder(messages, 0).clMsgContent.performClick(); // 新歌推荐 opens its song
        runUntil(() -> front() instanceof PlayActivity, 20_000);
        assertEquals("S0000007", front().getIntent().getStringExtra("contentCode"));
        front().finish();
        runUntil(() -> front() == messages, 20_000);

        String uid = UserConfig.getUserId();
        // its read, asked for as its song opened, without a wait for the answer
        runUntil(() -> server.store().list(uid, "message.read").contains("M0002"), 10_000);
        assertEquals(Arrays.asList("M0004", "M0002"), server.store().list(uid, "message.read"));
        assertEquals(Arrays.asList("M0001"), server.store().list(uid, "message.deleted"));
        backHome(() -> press(KeyEvent.KEYCODE_BACK));
        runUntil(() -> UnreadMessageManager.getInstance().getUnreadCountValue() == 1
                && "1".contentEquals(myCard().tvUnreadMsg.getText()) && myCard().tvUnreadMsg.isShown(), 20_000);

        MyMessageActivity again = (MyMessageActivity) openMyTile(card -> card.clMyMessage);
        runUntil(() -> again.adapter.getItemCount() == 3, 20_000);
        again.mTvClearMsg.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick(); // 确定
        runUntil(() -> again.mIvEmpty.getVisibility() == View.VISIBLE, 20_000);
        assertEquals(4, server.store().list(uid, "message.deleted").size());
    }

    /** After read-all the home counts no unread message and read-all asks nothing more; deleting the last message leaves the empty view, which says there are none. */
    @Test
    public void readAllClearsTheUnreadCountAndDeletingTheLastLeavesTheEmptyView() {
        launch(null);
        MyMessageActivity messages = openMessages();
        messages.mTvMarkAllMsg.performClick();
        runUntil(() -> holder(messages, 3).ivRedDot.getVisibility() == View.GONE, 20_000);
        messages.mTvMarkAllMsg.performClick();
        assertEquals("当前没有未读的消息", ShadowToast.getTextOfLatestToast());
        backHome(() -> press(KeyEvent.KEYCODE_BACK));
        runUntil(() -> UnreadMessageManager.getInstance().getUnreadCountValue() == 0
                && !myCard().tvUnreadMsg.isShown(), 20_000);

        MyMessageActivity again = openMessages();
        for (int left = 4; left > 0; left--) {
            holder(again, 0).ivDelete.performClick();
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
            int remaining = left - 1;
            runUntil(() -> again.adapter.getItemCount() == remaining, 20_000);
        }
        assertEquals(View.VISIBLE, again.mIvEmpty.getVisibility());
        TextView none = again.findViewById(R.id.tv_empty_hint);
        assertTrue(none.isShown() && "暂无消息".contentEquals(none.getText()));
        assertEquals(View.GONE, again.mRvMsg.getVisibility());
        assertEquals(View.GONE, again.mTvClearMsg.getVisibility());
        assertEquals(4, server.store().list(UserConfig.getUserId(), "message.deleted").size());
    }

    /**
     * A page opened while a theme is on keeps each text's own colour when the theme is taken off: the count its dim
     * grey, the buttons their white.
     */
    @Test
    public void theMessagesPageKeepsEachTextsColourWhenTheThemeIsTakenOff() {
        launch(null);
        SkinManager.getInstance().applySkin(); // a theme put on, as the mall's skin tab does
        MyMessageActivity messages;
        try {
            messages = openMessages();
        } finally {
            SkinManager.getInstance().restoreDefaultSkin(); // and taken off
        }
        assertEquals(app().getColor(R.color.settings_text_dim), messages.mTvCount.getCurrentTextColor());
        assertEquals(Color.WHITE, messages.mTvClearMsg.getCurrentTextColor());
    }

    private SystemSettingActivity openSettings() {
        SystemSettingActivity settings = (SystemSettingActivity) openMyTile(card -> card.ivSystemSetting);
        runUntil(() -> settings.settingAdapter.getItemCount() == 8 && settings.mRvSystemSetting.findViewHolderForAdapterPosition(7) != null, 20_000);
        return settings;
    }

    /** The holder of a setting, once the grid has laid it out after a change. */
    private SystemSettingAdapter.SystemSettingHolder setting(SystemSettingActivity settings, int position) {
        runUntil(() -> settings.mRvSystemSetting.findViewHolderForAdapterPosition(position) != null, 5_000);
        return (SystemSettingAdapter.SystemSettingHolder) settings.mRvSystemSetting.findViewHolderForAdapterPosition(position);
    }

    private List<String> names(SystemSettingActivity settings) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < settings.settingAdapter.getItemCount(); i++) {
            names.add(setting(settings, i).tvSwitchName.getText().toString());
        }
        return names;
    }

    private MyMessageActivity openMessages() {
        MyMessageActivity messages = (MyMessageActivity) openMyTile(card -> card.clMyMessage);
        runUntil(() -> messages.adapter.getItemCount() == 4 && messages.mRvMsg.findViewHolderForAdapterPosition(3) != null, 20_000);
        return messages;
    }

    private static MessageAdapter.Holder holder(MyMessageActivity messages, int position) {
        return (MessageAdapter.Holder) messages.mRvMsg.findViewHolderForAdapterPosition(position);
    }

    private static List<String> titles(MyMessageActivity messages) {
        List<String> titles = new ArrayList<>();
        for (MessageBean message : messages.adapter.getMessages()) {
            titles.add(message.getTitle());
        }
        return titles;
    }
}
