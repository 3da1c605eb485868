package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.widget.BillboardViewB4A;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.home.module.DefaultItemPresenter;
import app.ui.fragment.ColumnSurfaceFragment;
import app.ui.fragment.MinePresenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeColumnsTest extends HomeTestBase {

    /**
     * With the remote: right moves the focus, and the cursor, along a row; left leads to the nav bar, and right along
     * it opens each column the server sends with a presenter for each of its card templates (the "my" column and the
     * game column with their own fragments). A billboard lists its ranking's songs, most sung first; the radio column
     * lists the users' radios.
     */
    @Test
    public void everyNavColumnShowsItsCardsWithTheRemote() {
        startHome();
        View first = focused();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        View second = focused();
        assertNotEquals(first, second);
        assertTrue(second instanceof CommonDynamicView);
        assertFramed(second);

        List<String> shownSongs = new ArrayList<>();
        BillboardViewB4A billboard = (BillboardViewB4A) column().mRvDynamic.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_dynamic_1);
        runUntil(() -> !((TextView) billboard.findViewById(R.id.tv_song_name_one)).getText().toString().isEmpty(), 5_000);
        for (int id : new int[]{R.id.tv_song_name_one, R.id.tv_song_name_two, R.id.tv_song_name_three}) {
            shownSongs.add(((TextView) billboard.findViewById(id)).getText().toString());
        }
        assertEquals(topSongNames("RK001", 3), shownSongs);

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("left leads to the nav bar", home().mRvNavBar.hasFocus());
        Set<String> templates = new HashSet<>();
        List<NavBarBean> nav = home().mNavBarAdapter.getItems();
        for (int i = 0; i < nav.size(); i++) {
            if (i > 0) {
                press(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            String code = nav.get(i).getPageCode();
            runUntil(() -> column() != null && code.equals(column().getPageCode()) && column().adapter.getItemCount() > 0, 10_000);
            DynamicFragment column = column();
            assertSame(code, "blkg_home_my_column".equals(code) ? MinePresenterFragment.class
                    : "blkg_home_game_column".equals(code) ? ColumnSurfaceFragment.class : DynamicFragment.class, column.getClass());
            JsonArray groups = server.catalogue().page(code).getAsJsonArray("groups");
            for (int g = 0; g < groups.size(); g++) {
                String template = groups.get(g).getAsJsonObject().get("templateCode").getAsString();
                Object module = column.adapter.getItem(g);
                assertEquals(template, ((BaseModuleBean) module).getItemType());
                assertFalse(template + " has its presenter", column.adapter.registry.getDelegate(g, module) instanceof DefaultItemPresenter);
                templates.add(template);
            }
            if ("blkg_home_radio_column".equals(code)) {
                // the listeners' radios of the first card group come from the server's front user radios
                String firstRadio = server.catalogue().array("userRadios").get(0).getAsJsonObject().get("fmName").getAsString();
                runUntil(() -> firstRadio.contentEquals(((TextView) column().mRvDynamic.findViewHolderForAdapterPosition(0)
                        .itemView.findViewById(R.id.tv_content)).getText()), 5_000);
            }
        }
        assertEquals("the columns use every card template ItemPresenterSelector knows", 76, templates.size());
    }
}
