package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import com.yanzhenjie.permission.PermissionActivity;
import app.net.HttpManager;
import okhttp3.OkHttpClient;
import pomelostub.PomeloServer;

/**
 * Runs the program as a TV would under Robolectric: the API stand-in server, the Application from the manifest,
 * the launcher activity, and every activity the program opens, while time moves forward.
 */
public abstract class TvTestBase {

    /** One server for the JVM: the program's configuration takes its address once per class loader. */
    protected static ApiServer server;
    /** The IM stand-in beside it; the program's IM gate setting points there. */
    protected static PomeloServer imServer;

    /** The task's activities, bottom first, as the system keeps them. */
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Those of them that are stopped (covered by an opaque activity); the others are resumed or paused. */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The SurfaceHolder callbacks told that their surface exists, with the view whose surface it is. */
    private final Map<SurfaceHolder.Callback, SurfaceView> surfaces = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("kalaok2.server", server.baseUrl());
            imServer = PomeloServer.start();
            System.setProperty("kalaok2.im", imServer.gateAddress());
        }
        // the system's last handler, which the program's crash handler hands on to: a device ends the program, here
        // the error reaches the test with its cause
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            });
        }
    }

    /** The storage permissions the program asks for at start, granted as the TV's user does. */
    @Before
    public void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The manifest's services, created and handed to whoever binds them, as the system does for the program. */
    @Before
    public void bindServices() throws Exception {
        for (ServiceInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES).services) {
            ComponentName component = new ComponentName(info.packageName, info.name);
            Intent intent = new Intent().setComponent(component);
            ServiceController<? extends Service> controller;
            try {
                controller = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create();
            } catch (LinkageError e) {
                continue; // a service of the web libraries whose native library a TV box carries; nothing binds it here
            }
            IBinder binder;
            try {
                binder = controller.get().onBind(intent);
            } catch (UnsupportedOperationException e) {
                continue; // refuses binding, as on a TV: started only (the plugin hosts' ProcessWatchers), never bound
            }
            if (binder == null) {
                continue; // not bindable: only a start brings it up (and its own stop ends it), never the harness
            }
            services.add(controller);
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
        }
    }

    /** Every media address plays as a four-minute song that is ready at once (the shadow player knows no media). */
    @Before
    public void knowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240_000, 0));
    }

    /**
     * Closes the task's screens, then ends the services, once the replies on their way have reached the screens: ending
     * a service runs the main looper, which would otherwise hand a late reply to a closed screen.
     */
    @After
    public void closeScreens() {
        settle();
        while (!stack.isEmpty()) {
            close(stack.size() - 1);
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, with a deep link URI when data is not null. */
    protected Activity launch(Uri data) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        intent.setData(data);
        return open(intent);
    }

    /** Opens the activity an intent names, as the activity manager would (launch modes, NEW/CLEAR_TASK). */
    protected Activity open(Intent intent) {
        ComponentName component = intent.resolveActivity(app().getPackageManager());
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = app().getPackageManager().getActivityInfo(component, 0);
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError("not an activity of the manifest: " + component, e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.size() - 1);
            }
        }
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    ActivityController<? extends Activity> existing = stack.get(i);
                    if (i == stack.size() - 1) {
                        existing.pause().newIntent(intent).resume();
                    } else {
                        while (stack.size() > i + 1) {
                            close(stack.size() - 1);
                        }
                        existing.newIntent(intent);
                        bringBack(existing);
                    }
                    return existing.get();
                }
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup().windowFocusChanged(true);
        // a translucent activity leaves those below visible, so they are only paused
        if (!isTranslucent(controller.get())) {
            for (ActivityController<? extends Activity> covered : stack) {
                if (covered != controller && stopped.add(covered)) {
                    covered.stop();
                }
            }
        }
        return controller.get();
    }

    protected static boolean isTranslucent(Activity activity) {
        TypedArray attributes = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return attributes.getBoolean(0, false);
        } finally {
            attributes.recycle();
        }
    }

    /** Makes a paused or stopped activity the resumed one in front again. */
    private void bringBack(ActivityController<? extends Activity> controller) {
        if (stopped.remove(controller)) {
            controller.restart().start();
        }
        controller.resume().windowFocusChanged(true);
    }

    protected ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity in front, or null when the task is empty. */
    protected Activity front() {
        return stack.isEmpty() ? null : top().get();
    }

    /** AndPermission's screen comes over the page asking for the microphone, and the user allows it in the system's dialog. */
    protected void allowMicrophoneOnPermissionScreen() {
        runUntil(() -> front() instanceof PermissionActivity, 10_000);
        ShadowActivity.PermissionsRequest request = shadowOf(front()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        front().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** The task's activity of a class, or null. */
    protected <T extends Activity> T screen(Class<T> type) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (type.isInstance(controller.get())) {
                return type.cast(controller.get());
            }
        }
        return null;
    }

    /**
     * Moves time forward in steps of 100 ms, giving the other threads (network) a moment each step, opens each
     * activity the program starts and closes each one it finishes, until the condition holds. Fails after
     * maxMillis of program time and as much wall-clock time: network replies and timers of RxJava's schedulers
     * take wall-clock time, which a busy machine stretches.
     */
    protected void runUntil(BooleanSupplier condition, long maxMillis) {
        long start = System.currentTimeMillis();
        for (long t = 0; t <= maxMillis || System.currentTimeMillis() - start < maxMillis; t += 100) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("not reached in " + maxMillis + " ms; in front: " + front());
    }

    /**
     * Lets the replies on their way reach the screens, as they would while a user looks at them: without moving time,
     * the main looper runs what is due until the program's client has no call running or queued and nothing is due
     * (20 s of the wall clock at most, past the client's 15 s timeouts).
     */
    protected void settle() {
        OkHttpClient client = HttpManager.getHttpClient();
        long start = System.currentTimeMillis();
        // the calls are counted before the looper is looked at: a call that has ended had posted its reply
        while (client != null && (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() - start < 20_000) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Presses and releases a key of the remote on the activity in front, as its window receives it. */
    protected void press(int keyCode) {
        ViewRootImpl root = front().getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        step();
    }

    /** Moves time forward by millis. */
    protected void runFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            // the system's permission dialog is no activity of the program: its request is left to the test
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                open(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasFront = i == stack.size() - 1;
                close(i);
                if (wasFront && !stack.isEmpty()) {
                    bringBack(top());
                }
            }
        }
        for (ActivityController<? extends Activity> controller : stack) {
            showSurfaces(controller.get().getWindow().getDecorView());
        }
    }

    /**
     * The display's part: a SurfaceView on screen has a surface (its holder's callbacks hear surfaceCreated once), one
     * that is hidden has none (surfaceDestroyed).
     */
    private void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            if (!(holder.getCallbacks() instanceof WatchedCallbacks)) {
                WatchedCallbacks watched = new WatchedCallbacks();
                watched.addAll(holder.getCallbacks());
                ReflectionHelpers.setField(holder, "callbacks", watched);
            }
            WatchedCallbacks watched = (WatchedCallbacks) holder.getCallbacks();
            for (Object callback : watched.removed) {
                surfaces.remove(callback, view);
            }
            watched.removed.clear();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (view.isShown() && surfaces.put(callback, (SurfaceView) view) != view) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                } else if (!view.isShown() && surfaces.remove(callback, view)) {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A holder's callbacks, watching which are removed: code that takes its callback off a SurfaceView and hides and shows
     * the view to have its surface created again (as a device does at once) hears surfaceCreated at the next step.
     */
    private static final class WatchedCallbacks extends HashSet<SurfaceHolder.Callback> {
        final Set<Object> removed = new HashSet<>();

        @Override
        public boolean remove(Object callback) {
            removed.add(callback);
            return super.remove(callback);
        }
    }

    /** The colour a view draws at (x, y). */
    protected static int drawn(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** A button of a song row: its square shows, its word over it. */
    protected static void expectWordOn(View button, String word) {
        TextView label = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
        assertTrue(word + " shows", button.isShown() && button.getBackground() != null && label.isShown());
        assertEquals(word, label.getText().toString());
    }

    /** Destroys the activity at index i, pausing and stopping it first as far as it isn't yet. */
    private void close(int i) {
        ActivityController<? extends Activity> controller = stack.remove(i);
        if (i == stack.size()) {
            controller.pause();
        }
        if (!stopped.remove(controller)) {
            controller.stop();
        }
        controller.destroy();
    }
}
