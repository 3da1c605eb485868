/*
 * Singleton that collects analytics in a local database and uploads them. A one-second
 * java.util.Timer checks whether INTERVAL seconds have passed with no upload in flight. If so,
 * reportLogger reads seven tables into one JSON report, and Network.uploadReport posts it; on a
 * reply with code 0 it clears the rows covered by the ids taken with the report. Page and level
 * timing arrive as Handler messages, which stamp start and end times and insert finished rows.
 * setContext must run before the first upload is due, since it creates the DBHelper that both
 * paths use.
 */
package com.torrono.analytics;

import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPolicy
{
    /**
     * Built when the class is first loaded, which runs the constructor and starts the timer. The
     * handler field is built at the same moment and binds to that thread's Looper, so the first
     * access must come from a thread that has one.
     */
    public static ReportPolicy instance = new ReportPolicy();
    public Context context;

    public int payResultCode = 0;
    public static final int PageStart = 100;
    public static final int PageEnd = 101;
    public static final int LevelStart = 102;
    public static final int LevelEnd = 103;
    public static final int KEYCODE = 10000;
    public static final String PARAMETES_KEY = "name";
    /**
     * A fixed pool of two threads, shared with VirtualKeyReceiver, so two queued key injections
     * can run at once.
     */
    public final ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(2);
    private long pageStart = 0;
    private long pageEnd = 0;
    private long levelStart = 0;
    private long levelEnd = 0;
    /**
     * Start of the current upload interval. It is set when the singleton is built, so the first
     * report is due INTERVAL seconds later, and it is reset only after a report is sent.
     */
    private long latestTimeMillis = System.currentTimeMillis();
    public long TrialGameInterval = GameData.freeTime;
    /**
     * Seconds between reports, compared against whole seconds elapsed.
     * MobclickAgent.setSessionContinueMillis overwrites it.
     */
    public int INTERVAL = 5;
    public boolean debug = true;
    public boolean active = false;
    public DBHelper helper = null;
    /**
     * Set to 200 by the UDP and WebSocket servers once a client connects.
     */
    public int LinkState = 0;

    public int KEYEVENT_keyCode = 0;
    public String KEYEVENT_action = "up";
    public long KEYEVENT_ts = 0;
    public String LuaCallbackKeyEvent;

    private WebView webView = null;
    private Timer timer = new Timer();
    private TimerTask task = new TimerTask()
    {
        @Override
        public void run()
        {
            String report = null;
            long[] uploaded = null;
            try
            {
                long currentTimeMillis = System.currentTimeMillis();
                // Example with INTERVAL 5 and the last report at 0 ms: the tick at 4999 ms gives 4
                // and waits, and the tick at 5000 ms gives 5 and uploads. While Network.uploading
                // is true, nothing is built and latestTimeMillis stays put, so a report follows on
                // the first tick after the reply.
                if (!Network.uploading && ((currentTimeMillis - latestTimeMillis) / 1000) >= INTERVAL)
                {
                    // rows recorded meanwhile wait for the transaction, so the ids name exactly the rows in the report
                    helper.getDB().beginTransaction();
                    try
                    {
                        // If reportLogger throws JSONException, the finally still ends the
                        // transaction, nothing is sent and the clock is unchanged, so the next
                        // tick tries again. Any other exception escapes run(), which stops
                        // java.util.Timer's thread and every later tick.
                        report = reportLogger();
                        uploaded = helper.lastIds();
                    }
                    finally
                    {
                        helper.getDB().endTransaction();
                    }
                    // A failed request, or a reply without code 0, leaves the rows in place, so
                    // they are sent again in the next report.
                    Network.uploadReport(report, uploaded);
                    latestTimeMillis = System.currentTimeMillis();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    };

    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            long duration = 0;
            switch (msg.what)
            {
                case PageStart:
                    pageStart = System.currentTimeMillis();
                    break;
                case PageEnd:
                    pageEnd = System.currentTimeMillis();
                    duration = pageEnd - pageStart;
                    // Durations up to 1800 whole seconds are stored, i.e. anything under 1801000
                    // ms; longer ones are dropped. With no PageStart since the last PageEnd,
                    // pageStart is 0 and duration is the current epoch time in ms, far over the
                    // limit, so that end is discarded.
                    if (((duration) / 1000) <= 1800)
                    {
                        Bundle bundle = msg.getData();
                        String pageName = bundle.getString(PARAMETES_KEY);
                        // onPageEnd never puts "multiplayer", so rows from it store 0.
                        int multiplayer = bundle.getInt("multiplayer", 0);
                        Map<String, Object> pageMap = new HashMap<String, Object>();
                        pageMap.put("duration", duration);
                        pageMap.put("pageName", pageName);
                        pageMap.put("multiplayer", multiplayer);
                        helper.insertBySQL(pageMap, "pages");
                    }
                    // Reset so each start pairs with at most one end.
                    pageStart = 0;
                    break;
                case LevelStart:
                    levelStart = System.currentTimeMillis();
                    break;
                case LevelEnd:
                    levelEnd = System.currentTimeMillis();
                    // There is no duration limit here. If LevelStart was not received, startTime
                    // is stored as 0 and duration equals the end time in epoch ms.
                    duration = levelEnd - levelStart;
                    String name = msg.getData().getString(PARAMETES_KEY);
                    try
                    {
                        // The name must be JSON with an int "level" and a string "desc", e.g.
                        // {"level":3,"desc":"boss"}. Otherwise no row is written, but levelStart
                        // is still reset.
                        JSONObject json = new JSONObject(name);
                        int level = json.getInt("level");
                        String desc = json.getString("desc");
                        Map<String, Object> levelMap = new HashMap<String, Object>();
                        levelMap.put("duration", duration);
                        levelMap.put("startTime", levelStart);
                        levelMap.put("endTime", levelEnd);
                        levelMap.put("level", level);
                        levelMap.put("desc", desc);
                        helper.insertBySQL(levelMap, "level");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    levelStart = 0;
                    break;
                // The message content is not read; each KEYCODE message injects one press and
                // release of KEYCODE_8.
                case KEYCODE:
                    // sendKeyDownUpSync throws on the main thread, where this handler runs
                    singleThreadExecutor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_8);
                        }
                    });
                    break;

                default:
                    break;
            }

        }
    };

    public Handler getHandler()
    {
        return handler;
    }

    public static ReportPolicy getInstance()
    {
        return instance;
    }

    private ReportPolicy()
    {
        // Ticks every second; the task itself decides from INTERVAL whether a report is built.
        timer.schedule(task, 1000, 1000); //启动timer
    }

    public void setContext(Context context)
    {
        this.context = context;
        // Replaces the database helper on each call; the timer, the handler and MobclickAgent all
        // read this field.
        helper = new DBHelper(context);
    }

    public void KeyListener(WebView webview)
    {
        this.webView = webview;

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        webView.clearCache(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge object as window.onclicklistener, the name that injectKeyEvent's
        // script calls through.
        this.webView.addJavascriptInterface(new JavaScriptInterface(context), "onclicklistener"); //此处的js是Javascript
    }

    public void injectKeyEvent(int code, String action)
    {
        if (webView != null)
        {
            // For 19 and "down" this builds
            // "javascript:window.onclicklistener.function(onKeyEvent(19,down));". The action goes
            // in as raw script text, not as a quoted string.
            String url = "javascript:window.onclicklistener.function(onKeyEvent(" + code + "," + action + "));";
            webView.loadUrl(url);
        }
    }

    private class JavaScriptInterface
    {
        private Context context;

        public JavaScriptInterface(Context context)
        {
            this.context = context;
        }

        @JavascriptInterface
        public void function(int keyCode)
        {

        }
    }

    /**
     * Reads the full contents of seven tables on each call and nests them in one JSON object under
     * device, gkvList, levelList, pageList, eventList, activeList, errorList and playerLevel. Rows
     * are removed only after a successful upload, so uncleared rows are sent again in every
     * report.
     */
    protected String reportLogger() throws JSONException
    {

        // device
        JSONObject allEvent = new JSONObject();
        Map<String, Object> device = Matrix.Device(context);
        device.put("gameCode", GameData.gameCode);
        device.put("userId", GameData.userId);
        JSONObject deviceAll = new JSONObject(device);

        allEvent.put("device", deviceAll);

        //gkv
        String levelSql = String.format("SELECT * FROM %s ;", "GKV");
        Map<String, Object> gkv;
        JSONObject gkvJson;
        JSONArray gkvArray = new JSONArray();
        List<ContentValues> gkvList =
                helper.query(levelSql, null, new String[]{"amount", "goldCoin", "propCode", "level", "consumeTime"});

        for (ContentValues cv : gkvList)
        {
            gkv = new HashMap<String, Object>();
            gkv.put("amount", cv.getAsInteger("amount"));
            gkv.put("goldCoin", cv.getAsInteger("goldCoin"));
            gkv.put("propCode", cv.getAsString("propCode"));
            gkv.put("level", cv.getAsInteger("level"));
            gkv.put("consumeTime", cv.getAsLong("consumeTime"));

            gkvJson = new JSONObject(gkv);
            gkvArray.put(gkvJson);
        }
        allEvent.put("gkvList", gkvArray);

        //level
        levelSql = String.format("SELECT * FROM %s ;", "level");
        Map<String, Object> levelObject;
        JSONObject levgnJson;
        JSONArray levelArray = new JSONArray();
        List<ContentValues> levelList =
                helper.query(levelSql, null, new String[]{"endTime", "startTime", "duration", "level", "desc"});
        for (ContentValues cv : levelList)
        {
            levelObject = new HashMap<String, Object>();
            levelObject.put("level", cv.getAsInteger("level"));
            levelObject.put("startTime", cv.get("startTime"));
            levelObject.put("endTime", cv.get("endTime"));
            levelObject.put("duration", cv.get("duration"));
            levelObject.put("desc", cv.getAsString("desc"));
            levgnJson = new JSONObject(levelObject);
            levelArray.put(levgnJson);
        }
        allEvent.put("levelList", levelArray);

        //pages
        String pageSQL = String.format("SELECT * FROM %s ;", "pages");
        Map<String, Object> pageObject;
        JSONObject pageJson;
        JSONArray pageArray = new JSONArray();
        List<ContentValues> pageList =
                helper.query(pageSQL, null, new String[]{"pageName", "duration", "multiplayer"});

        for (ContentValues cv : pageList)
        {
            pageObject = new HashMap<String, Object>();
            pageObject.put("duration", cv.getAsLong("duration"));
            pageObject.put("multiplayer", cv.getAsInteger("multiplayer"));
            pageObject.put("pageName", cv.getAsString("pageName"));
            pageJson = new JSONObject(pageObject);
            pageArray.put(pageJson);
        }
        allEvent.put("pageList", pageArray);

        //event
        String evnetSQL = String.format("SELECT * FROM %s ;", "event");
        Map<String, Object> eventObject;
        JSONObject eventJson;
        JSONArray eventArray = new JSONArray();
        List<ContentValues> EventList = helper.query(evnetSQL, null, new String[]{"eventId", "eventName", "quantity", "ts"});
        for (ContentValues cv : EventList)
        {
            eventObject = new HashMap<String, Object>();
            eventObject.put("eventId", cv.getAsString("eventId"));
            eventObject.put("eventName", cv.getAsString("eventName"));
            eventObject.put("quantity", cv.getAsInteger("quantity"));
            // The stored ts column is renamed to eventTime here, just as it becomes launchTime and
            // errorTime in the next two lists.
            eventObject.put("eventTime", cv.getAsLong("ts"));
            eventJson = new JSONObject(eventObject);
            eventArray.put(eventJson);
        }
        allEvent.put("eventList", eventArray);

        //active
        String activeSQL = String.format("SELECT * FROM %s ;", "active");
        Map<String, Object> activeObject;
        JSONObject activeJson;
        JSONArray activeArray = new JSONArray();
        List<ContentValues> ActiveList = helper.query(activeSQL, null, new String[]{"ts"});
        for (ContentValues cv : ActiveList)
        {
            activeObject = new HashMap<String, Object>();
            activeObject.put("launchTime", cv.getAsLong("ts"));
            activeJson = new JSONObject(activeObject);
            activeArray.put(activeJson);
        }
        allEvent.put("activeList", activeArray);

        //error
        String errorSQL = String.format("SELECT * FROM %s ;", "error");
        Map<String, Object> errorObject;
        JSONObject errorJson;
        JSONArray errorArray = new JSONArray();
        List<ContentValues> errorList = helper.query(errorSQL, null, new String[]{"error", "ts", "sdkVersionName", "versionName"});
        for (ContentValues cv : errorList)
        {
            // Each error entry starts from a new Matrix.Device map, so the device fields repeat
            // for every error before the stored error fields are added.
            errorObject = Matrix.Device(context);
            errorObject.put("error", cv.getAsString("error"));
            errorObject.put("sdkVersionName", cv.getAsString("sdkVersionName"));
            errorObject.put("versionName", cv.getAsString("versionName"));
            errorObject.put("errorTime", cv.getAsLong("ts"));
            errorJson = new JSONObject(errorObject);
            errorArray.put(errorJson);
        }
        allEvent.put("errorList", errorArray);

        //playerLevel
        String playerLevelSQL = String.format("SELECT * FROM %s ;", "playerLevel");
        List<ContentValues> playerLevelQueryList = helper.query(playerLevelSQL, null, new String[]{"playerLevel"});
        Map<String, Object> palyerLevelMap = new HashMap<String, Object>();
        // Every row writes the same key, so only the last row's value survives; an empty table
        // yields {}.
        for (ContentValues cv : playerLevelQueryList)
        {
            palyerLevelMap.put("playerLevel", cv.getAsInteger("playerLevel"));
        }
        allEvent.put("playerLevel", new JSONObject(palyerLevelMap));

        return allEvent.toString();
    }

    public int getPayResultCode()
    {
        return payResultCode;
    }

    public void setPayResultCode(int payResultCode)
    {
        this.payResultCode = payResultCode;
    }

    public static void log(String msg)
    {
        // debug starts as true, so logging is on unless a caller turns it off.
        if (getInstance().debug)
        {
            Log.d("LTGameSDK", msg);
        }
    }
}
