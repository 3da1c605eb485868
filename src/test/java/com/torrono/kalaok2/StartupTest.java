package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.search.adapter.ChooseSongListAdapter;
import com.torrono.kalaok2.net.respone.ContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;
import apistub.Reply;
import apistub.Route;
import app.config.UserConfig;
import app.core.shell.ShellUtils;
import app.startup.AppStartManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartupTest extends TvTestBase {

    /** Splash, user id and auth, then the home screen with the server's nav columns; the user is no member. */
    @Test
    public void launcherReachesHomeWithTheServersNavBar() {
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null
                && screen(MainActivity.class).mNavBarAdapter.getItemCount() > 0, 30_000);

        List<String> shown = new ArrayList<>();
        for (NavBarBean item : screen(MainActivity.class).mNavBarAdapter.getItems()) {
            shown.add(item.getName());
        }
        List<String> served = new ArrayList<>();
        for (JsonElement group : server.catalogue().page("blkg_nav_home_column").getAsJsonArray("groups")) {
            if ("nav".equals(group.getAsJsonObject().get("templateCode").getAsString())) {
                for (JsonElement material : group.getAsJsonObject().getAsJsonArray("materials")) {
                    served.add(((JsonObject) material).get("name").getAsString());
                }
            }
        }
        assertEquals(served, shown);
        assertNull("the splash is finished", screen(WelcomeActivity.class));
        assertTrue("the user id comes from the server", server.store().hasUser(UserConfig.getUserId()));
        assertFalse("auth answered: not a member", UserConfig.isNonDefaultOrderType());
    }

    /** A user info answer of success without data leaves the user's name as it was (the skin's fetch). */
    @Test
    public void userInfoWithoutDataLeavesTheUserAsHeWas() {
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null, 30_000);
        settle();
        String name = UserConfig.getNickName();
        String path = ApiServer.API + "blkg/user/get-user-info";
        Route info = server.find(path);
        server.route(path, c -> Reply.ok(null));
        try {
            AppStartManager.getInstance().fetchUserSkin();
            settle();
            assertEquals(name, UserConfig.getNickName());
        } finally {
            server.route(path, info);
        }
    }

    /** A page of songs appended to the search list's adapter is announced as rows inserted after those it had. */
    @Test
    public void appendedPageIsAnnouncedAsInsertedRows() {
        ChooseSongListAdapter adapter = new ChooseSongListAdapter(app());
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        adapter.updateItems(true, Arrays.asList(new ContentBean(), new ContentBean(), new ContentBean()));
        adapter.updateItems(false, Arrays.asList(new ContentBean(), new ContentBean()));
        assertEquals(Arrays.asList("3+2"), inserted);
    }

    /** A command run without a callback runs to its end. */
    @Test
    public void shellCommandWithoutCallbackRunsToItsEnd() throws Exception {
        File script = script("sleep 0.3");
        ShellUtils.execCommand("sh " + script.getPath(), null);
        assertTrue("the command ran to its end", new File(script.getParentFile(), "done").exists());
    }

    /** A command that writes more to standard error than its pipe holds runs to its end. */
    @Test
    public void shellCommandWritingMuchToStandardErrorRunsToItsEnd() throws Exception {
        File script = script("head -c 200000 /dev/zero >&2");
        Thread run = new Thread(() -> ShellUtils.execCommand("sh " + script.getPath(), null));
        run.setDaemon(true);
        run.start();
        run.join(10_000);
        assertTrue("the command ran to its end", new File(script.getParentFile(), "done").exists());
    }

    /** A shell script in a folder of its own that runs the commands, then makes the file "done" beside it. */
    private static File script(String commands) throws Exception {
        File script = new File(Files.createTempDirectory("shell").toFile(), "cmd.sh");
        Files.write(script.toPath(), (commands + "; touch " + new File(script.getParentFile(), "done").getPath() + "\n").getBytes());
        return script;
    }
}
