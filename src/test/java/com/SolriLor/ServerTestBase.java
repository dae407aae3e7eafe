/*
 * Gives the app's Robolectric tests one in-process HTTP game server per test class. The JVM's HTTP
 * proxy settings point at that server, so plain java.net requests from the app and from Get reach
 * it whatever host they name. The helpers read and write the app's settings database and call
 * server methods directly. They also pump the main looper until a condition holds, and turn the
 * services and activities the app started into running Robolectric instances. A test usually logs
 * in, builds MainActivity, runs the started services, then waits on screen state.
 */
package com.SolriLor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import chessbymail.GameServer;

// Runs the app under Robolectric against the game server stand-in; the tests play the host's part:
// they start the services the app asks for and let the main looper run.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static GameServer server;

    @BeforeClass
    public static void StartServer() throws Exception {
        // Port 0 lets the system choose a free port, and getPort reads back the one actually
        // bound.
        server = GameServer.start(0);
        // These properties must be set before the app opens any connection; without them, requests
        // would go to the real host named in the URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void StopServer() {
        // The server is shared by every test in the class, so accounts and games created by one
        // test stay visible to the next until this runs.
        server.stop();
    }

    // The player has allowed notifications, so MainActivity asks for nothing.
    @Before
    public void AllowNotifications() {
        // The grant is repeated before each test because Robolectric gives each test a fresh
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    protected static String Setting(String key) {
        // Each helper opens its own handle on the test application's database and closes it before
        // returning, so it can be called between UI steps without leaving a handle open.
        SettingsDatabase db = new SettingsDatabase(RuntimeEnvironment.getApplication());
        db.open();
        String value = db.getSetting(key);
        db.close();
        return value;
    }

    protected static void PutSetting(String key, String value) {
        SettingsDatabase db = new SettingsDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.putSetting(key, value);
        db.close();
    }

    protected static String Get(String method, String query) throws Exception {
        // The query is appended unencoded, so callers pass only values that need no URL escaping.
        // The stream is closed by try-with-resources.
        try (InputStream in = new URL("http://www.chessserver.example/chessbymail/methods/" + method + ".php?" + query).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    // An account on the server, stored as the app's login.
    protected static void LogInAs(String user, String password) throws Exception {
        // The server gets the MD5 hash as the password, the same form the app stores, so later
        // server calls in the tests hash it too. The createaccount answer is ignored, so reusing a
        // name only rewrites the local login.
        Get("createaccount", "user=" + user + "&pass=" + MD5.hash(password));
        SettingsDatabase db = new SettingsDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.putSetting("username", user);
        db.putSetting("password", MD5.hash(password));
        db.close();
    }

    protected static void WaitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 3000 times with a 10 ms sleep, about 30 seconds in all. The main looper is
        // idled on each round so that callbacks posted by background work get to run.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop, so a condition met during the final sleep still
        // passes; otherwise the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    // Starts the services the app asked the host for, as the host would.
    @SuppressWarnings("unchecked")
    protected static void RunStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Robolectric records startService calls without running them, and this drains that
        // record. Each service is built from its explicit component and given onStartCommand with
        // flags 0 and start id 1. Because the queue is re-read after each service, services
        // started along the way are run too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    // Starts the activity the given one asked for.
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T NextStartedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The assertion message is the class actually started, so a wrong screen is named in the
        // failure. If nothing was started, the intent is null and this throws
        // NullPointerException.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        // setup() drives the new activity through create, start, resume and becoming visible, so
        // its views are laid out before the caller touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Every visible text on the screen, one per line.
    protected static String ScreenText(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree, INVISIBLE as well as GONE. Buttons
        // and EditTexts are TextViews, so their labels and contents are included. Empty texts add
        // no line, and text is collected depth-first in child order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(ScreenText(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
