package com.torrono.kalaok2.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.fragment.OrderedFragment;
import com.torrono.kalaok2.biz.pagedetail.adapter.OrderedAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import app.config.UserConfig;
import app.im.ImUserState;
import app.play.content.GlobalPlayHelper;

/**
 * The ordered-songs list (DataActivity haveSome, the "my" column's card): the screen shows the user's list as the server keeps it, in the
 * order the user sets.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class OrderedListTest extends RoomTestBase {

    /**
     * A phone orders three songs for the TV's user; moving one to the top, removing one and shuffling change the list
     * on the server and on the screen alike, and "play all" plays it in that order.
     */
    @Test
    public void orderedListKeepsTheOrderTheUserSets() throws Exception {
        OrderedFragment list = startAtOrderedList();
        assertEquals(View.VISIBLE, list.mEmptyView.getVisibility());
        assertEquals("the empty list's button leads to choosing songs", "去点歌", list.tvConfirm.getText().toString());
        phoneOrders("S0000001", "S0000002", "S0000003");
        runUntil(() -> rows(list).equals(Arrays.asList("S0000001", "S0000002", "S0000003")), 10_000);
        assertEquals("海边的风", holder(list, 1).tvSongName.getText().toString());

        holder(list, 2).ivTop.performClick();
        runUntil(() -> rows(list).equals(Arrays.asList("S0000003", "S0000001", "S0000002")), 5_000);
        assertEquals(rows(list), playlist());
        assertEquals("星星灯", holder(list, 0).tvSongName.getText().toString());

        holder(list, 2).ivDelete.performClick();
        runUntil(() -> rows(list).equals(Arrays.asList("S0000003", "S0000001")), 5_000);
        assertEquals(rows(list), playlist());

        // all free, so "play all" plays for this user, no member
        phoneOrders("S0000005", "S0000008");
        runUntil(() -> rows(list).size() == 4, 5_000);
        list.mDbvOneKeyToDisrupt.performClick();
        settle(); // the shuffle and the list asked anew after it have come (the rows were the server's before)
        runUntil(() -> rows(list).equals(playlist()), 5_000);

        // the list plays in its order: the song sung leaves the top, the others follow (which song the home's windows
        // left the player depends on how long the walk to the "my" column stayed on each column: SingTest plays that one)
        List<String> order = playlist();
        list.mDbvAllPlay.performClick();
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals(String.join(",", order), front().getIntent().getStringExtra("contentCode"));
        runUntil(() -> GlobalPlayHelper.getInstance().isPlayerPlaying() && playlist().size() >= 3
                && playlist().subList(0, 3).equals(order.subList(1, 4)), 10_000);
        assertEquals(order.get(0), GlobalPlayHelper.getInstance().getCurrentContent().getCode());
    }

    /** Clearing the list leaves it empty on the server, which answers an empty list with 10100: the empty view shows. */
    @Test
    public void clearedListShowsTheEmptyView() throws Exception {
        OrderedFragment list = startAtOrderedList();
        phoneOrders("S0000001", "S0000002");
        runUntil(() -> rows(list).equals(Arrays.asList("S0000001", "S0000002")), 10_000);
        assertEquals(View.GONE, list.mEmptyView.getVisibility());

        list.mDbvEmptyTheList.performClick();
        runUntil(() -> rows(list).isEmpty() && list.mEmptyView.getVisibility() == View.VISIBLE, 5_000);
        assertTrue(playlist().isEmpty());
        assertEquals(View.GONE, list.mDbvAllPlay.getVisibility());
    }

    /**
     * More songs ordered than two pages of 6 hold (14, a last page of 2): DOWN from the first row reaches the last row by
     * row, each whole inside the list, turning at a page's last row onto the next page's first; UP on a page's first row
     * turns back onto the page before's last row.
     */
    @Test
    public void downThroughMoreSongsThanTwoPagesTurnsOntoEachPagesFirstRow() throws Exception {
        OrderedFragment list = startAtOrderedList();
        list.mDbvEmptyTheList.performClick(); // what the class's other tests ordered goes
        runUntil(() -> playlist().isEmpty(), 5_000);
        List<String> codes = Arrays.asList("S0000001", "S0000002", "S0000003", "S0000004", "S0000005", "S0000006",
                "S0000007", "S0000008", "S0000009", "S0000010", "S0000011", "S0006001", "S0006002", "S0006003");
        phoneOrders(codes.toArray(new String[0]));
        runUntil(() -> rows(list).size() == 14, 10_000);
        press(KeyEvent.KEYCODE_DPAD_RIGHT); // the remote's first key leaves touch mode
        holder(list, 0).clSongInfo.requestFocus();
        expectFocusedRow(list, 0);
        for (int row = 1; row < 14; row++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            expectFocusedRow(list, row);
            if (row % 6 == 0) {
                press(KeyEvent.KEYCODE_DPAD_UP);
                expectFocusedRow(list, row - 1);
                press(KeyEvent.KEYCODE_DPAD_DOWN);
                expectFocusedRow(list, row);
            }
        }
    }

    /** The list's focused row is the one at this position, whole inside the list; the list takes its next key. */
    private void expectFocusedRow(OrderedFragment list, int position) {
        TvPageRecyclerView rv = list.mRecyclerView;
        View row = rv.getFocusedChild();
        assertEquals(position, row == null ? -1 : rv.getChildAdapterPosition(row));
        assertTrue("row " + position + " lies inside the list", row.getTop() >= 0 && row.getBottom() <= rv.getHeight());
        runUntil(() -> System.currentTimeMillis() - rv.lastKeyTime > 200, 2_000);
    }

    /** The ordered list, reached as a user does: the "my" column's ordered-songs card. */
    private OrderedFragment startAtOrderedList() {
        startInRoom();
        openColumn("blkg_home_my_column");
        ItemPresenterMine.Holder mine = null;
        for (int i = 0; i < 10 && mine == null; i++) {
            for (int position = 0; position < column().adapter.getItemCount(); position++) {
                if (column().mRvDynamic.findViewHolderForAdapterPosition(position) instanceof ItemPresenterMine.Holder) {
                    mine = (ItemPresenterMine.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(position);
                }
            }
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        mine.ivHaveSomeList.performClick();
        runUntil(() -> fragment() != null && fragment().adapter != null, 10_000);
        return fragment();
    }

    /** A phone in the TV's room asks the TV for its user, orders the songs for it on the server and tells the TV. */
    private void phoneOrders(String... codes) throws Exception {
        String rid = ImUserState.getInstance().getRoomId();
        Phone phone = new Phone("P-" + codes[0]);
        phone.join(imServer.gateAddress(), rid);
        phone.send(rid, "getTVInfo", "");
        runUntil(() -> received(phone, "TVInfo") != null, 5_000);
        String userId = received(phone, "TVInfo").getJSONObject("content").getString("userid");
        for (String code : codes) {
            assertEquals(0, post("ssg/mp/add-content", new JSONObject().put("userId", userId).put("code", code)).getInt("code"));
        }
        phone.send(rid, "addSong", new JSONObject().put("songCode", codes[codes.length - 1]));
        phone.leave();
    }

    private OrderedFragment fragment() {
        DataActivity page = screen(DataActivity.class);
        if (page == null) {
            return null;
        }
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderedFragment && f.isResumed()) {
                return (OrderedFragment) f;
            }
        }
        return null;
    }

    private static List<String> rows(OrderedFragment list) {
        List<String> codes = new ArrayList<>();
        for (ContentBean song : list.adapter.getItems()) {
            codes.add(song.getCode());
        }
        return codes;
    }

    private OrderedAdapter.HaveSomeHolder holder(OrderedFragment list, int position) {
        runUntil(() -> list.mRecyclerView.findViewHolderForAdapterPosition(position) != null, 3_000);
        return (OrderedAdapter.HaveSomeHolder) list.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private static List<String> playlist() {
        List<String> list = server.store().list(UserConfig.getUserId(), "playlist");
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** A call to the stand-in API as a phone makes it: the answer's envelope. */
    static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
