/*
 * Test host for the app under Robolectric. It lazily starts one shared BackendServer and resets
 * static tunnel and session state between tests. It runs the paused main looper in 200 ms steps
 * while building the activities and services whose start the app requested, because Robolectric
 * only records those intents. The static activities list is filled by splashToHome and
 * startRequested, read newest first by last, and emptied by freshProcess. The text helpers walk
 * view trees so tests can read and click screens by visible label.
 */
package com.quadavan.bridalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnStateNotifier;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaParent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The host's part of a run: the backend stand-in, the main looper, and the activities and services the app asks for. */
public final class AppHost {
    /**
     * Created at most once, by backend(), and shared by every test in the run.
     */
    private static BackendServer backend;
    /**
     * Every activity built here, oldest first; freshProcess empties it but not services.
     */
    public static final List<Activity> activities = new ArrayList<>();
    public static final List<Service> services = new ArrayList<>();

    private AppHost() {
    }

    /**
     * synchronized, so two callers cannot both see null and start two servers.
     */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start(18080);
        }
        return backend;
    }

    /** A new process: no tunnel, no pages of earlier tests listening to it, no connection counted. */
    public static void freshProcess() throws Exception {
        // Stopping first and then idling runs the tasks the stop posts while the old listeners are
        // still registered, so they are not left for the next test.
        VpnCoreController.stopVpn();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener lists are private static fields; clearing them by reflection drops pages
        // from earlier tests, and a renamed field throws NoSuchFieldException.
        for (String name : new String[] {"stateListeners", "byteCountListeners"}) {
            Field field = VpnStateNotifier.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        MainActivity.sessionCounter = 0;
        MainActivity.exitRequested = false;
        activities.clear();
    }

    /** Splash → home as on a phone: the launcher runs until the home screen it opens is built; null if none is. */
    public static MainActivity splashToHome() throws Exception {
        backend();
        // from is the list size before the splash is built, so only a MainActivity added during
        // this call counts.
        int from = activities.size();
        activities.add(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        runUntil(() -> {
            MainActivity main = last(MainActivity.class);
            // indexOf(null) is -1, which is below from, so the && stops before main.fragmentOne is
            // read while no MainActivity exists yet.
            return activities.indexOf(main) >= from && main.fragmentOne.binding != null;
        }, 30000);
        MainActivity main = last(MainActivity.class);
        // If 30 s pass without a new home screen, this returns null rather than an older
        // MainActivity.
        return activities.indexOf(main) >= from ? main : null;
    }

    /** The server of the config store at this address. */
    public static Udoua point(String ip) {
        // Searches every group in order and returns the first server whose address matches; no
        // match fails the test with an AssertionError.
        for (UdouaParent parent : App.instance.configStore.groupedList) {
            for (Udoua udoua : parent.getUdouaList()) {
                if (udoua.getPointIp().equals(ip)) {
                    return udoua;
                }
            }
        }
        throw new AssertionError("no server " + ip);
    }

    /** Runs the main looper, advancing its clock, and starts what the app requested, until done holds or ms pass. */
    public static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        // The deadline is wall time, yet each pass moves the looper 200 ms while taking only about
        // 20 ms or more of real time. A 400 ms wait can therefore advance the looper several
        // seconds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Requested activities and services are built before the condition is checked, so it
            // can already see them.
            startRequested();
            if (done.getAsBoolean()) {
                return true;
            }
            // The sleep gives other threads, such as the backend server, real time to answer.
            Thread.sleep(20);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static void startRequested() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        try {
            while ((intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() == null) {
                    continue;
                }
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup() takes each activity through create, start and resume; services get
                // create and then one startCommand.
                activities.add(Robolectric.buildActivity(type, intent).setup().get());
            }
            while ((intent = app.getNextStartedService()) != null) {
                if (intent.getComponent() == null) {
                    continue;
                }
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
            }
        } catch (ClassNotFoundException e) {
            // A class named in an intent but absent from the test classpath becomes an unchecked
            // exception that fails the test.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Searches from the newest entry, so it returns the most recently built activity of that type,
     * or null.
     */
    public static <T extends Activity> T last(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i))) {
                return type.cast(activities.get(i));
            }
        }
        return null;
    }

    /** The texts a user sees on a screen, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so hidden children are never
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the rest come in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible text view showing exactly this text, or null. */
    public static View find(View view, String text) {
        // Only this view's own visibility is checked, not its parents'; contentEquals compares the
        // text as characters, whatever its CharSequence type.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view of a dialog that shows this text, as a user would. */
    public static void click(android.app.Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            // A label that is absent or hidden fails the test instead of doing nothing.
            throw new AssertionError("no " + text + " on screen");
        }
        view.performClick();
    }
}
