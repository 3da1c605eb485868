package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.config.UserConfig;

/** A member: the order host is set to paid by this test alone (no payment succeeds on the stand-in). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MemberTest extends HomeTestBase {

    /**
     * A member signed in with WeChat is welcomed by the members' entry popup; the "my" card shows the member state and
     * the date the membership ends, as the trade host's order expiry answers it.
     */
    @Test
    public void memberSeesTheWelcomePopupAndTheMembershipsEnd() {
        everyUserAMember();
        Calendar yearOn = Calendar.getInstance();
        yearOn.add(Calendar.YEAR, 1);
        returningUser();
        launch(null);
        runUntil(() -> front() instanceof WebViewActivity, 30_000);
        assertEquals(server.baseUrl() + "/native-h5/welcome/index.html", front().getIntent().getStringExtra("url"));
        assertTrue(UserConfig.isNonDefaultOrderType());
        front().finish();
        runUntil(() -> front() instanceof MainActivity && focused() != null, 10_000);

        openColumn("blkg_home_my_column");
        for (int i = 0; i < 3; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        ItemPresenterMine.Holder mine = (ItemPresenterMine.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(2);
        String until = new SimpleDateFormat("yyyy年MM月dd日").format(yearOn.getTime()) + "到期";
        runUntil(() -> until.contentEquals(mine.orderDateTv.getText()), 5_000);
        assertTrue(mine.orderDateTv.isShown());
        assertEquals(R.drawable.ic_main_mine_vip_on, shadowOf(mine.viewVipStatus.getBackground()).getCreatedFromResId());
    }
}
