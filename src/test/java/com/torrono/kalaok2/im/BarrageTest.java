package com.torrono.kalaok2.im;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayBarrageFragment;
import com.torrono.kalaok2.biz.play.widget.TextBarrageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * What a phone sends for the song being sung: the play page shows it. A class of its own, as the play page plays only
 * in the first test of a process (the player's singletons stay).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BarrageTest extends RoomTestBase {

    /** The phone orders a song; its barrage and faces (the face's picture) fly over the play page (each leaves it when its flight ends). */
    @Test
    public void phoneBarrageAndFacesFlyOverThePlayPage() throws Exception {
        // Robolectric's media player knows no media: each song it is given lasts five minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300_000, 0));
        String rid = startInRoom();
        Phone phone = new Phone("P500");
        phone.join(imServer.gateAddress(), rid);
        phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
        runUntil(() -> barrage() != null && barrage().mClBarrage != null, 20_000);
        List<String> flown = new CopyOnWriteArrayList<>();
        View[] face = new View[1];
        barrage().mClBarrage.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add(child instanceof TextBarrageView ? ((TextBarrageView) child).mTvContent.getText().toString() : child.getClass().getSimpleName());
                face[0] = child instanceof GifImageView ? child : face[0];
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        phone.send(rid, "barrage", new JSONObject().put("content", "好听").put("nickname", "小明"));
        runUntil(() -> flown.contains("小明：好听"), 20_000);
        // the face, a GIF of the resource server, shows its picture (its drawable's first frame)
        phone.send(rid, "faces", new JSONObject().put("facesCode", "F1").put("facesGif", "faces/f1.gif"));
        runUntil(() -> face[0] != null && face[0].getBackground() instanceof GifDrawable && received(phone, "isSendFace") != null, 20_000);
        GifDrawable picture = (GifDrawable) face[0].getBackground();
        assertTrue(face[0].getHeight() > 0 && Color.alpha(picture.getPixel(picture.getIntrinsicWidth() / 2, picture.getIntrinsicHeight() / 2)) == 255);
    }

    /** The play page's barrage layer, once the song shows it. */
    private PlayBarrageFragment barrage() {
        return front() instanceof PlayActivity && ((PlayActivity) front()).currentFragment instanceof BasePlayFragment
                ? ((BasePlayFragment) ((PlayActivity) front()).currentFragment).barrageFragment : null;
    }
}
