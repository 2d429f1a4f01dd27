package com.fenrovio.orthok;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Shared steps of the screen tests: the server replacement, waiting for Rx work, reading screens. */
public final class TestSupport {

    private TestSupport() {
    }

    public static ClinicServer startServer() throws Exception {
        ClinicServer server = new ClinicServer();
        server.start();
        return server;
    }

    /** Saves a seed account's login as LoginActivity does (token, id, login, role). */
    public static void signIn(String token, String accoId, String name, int role) {
        Context app = RuntimeEnvironment.getApplication();
        LoginRes login = new LoginRes();
        login.setToken(token);
        login.setAccouserId(accoId);
        login.setName(name);
        login.setRegisterTag(role);
        SpUtils.setToken(app, token);
        SpUtils.setAccountId(app, accoId);
        SpUtils.setLoginBean(app, login);
        SpUtils.setRole(app, role);
    }

    /** Stores a seed tenant as the tenant pickers do. */
    public static void useTenant(long tenaId, int isDoctor) {
        AuthTenant tenant = new AuthTenant();
        tenant.setTenaId(tenaId);
        tenant.setIsDoctor(isDoctor);
        SpUtils.setTenantBean(RuntimeEnvironment.getApplication(), tenant);
    }

    /** Runs the main looper until the condition holds (network answers arrive on io threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds. Each round idles the main looper before checking, so results
        // posted from io threads are delivered first.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline, so a timeout fails with this message and does not
        // hang the test.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets answers still on their way arrive before the server stops, so none reaches the next test. */
    public static void settle() throws InterruptedException {
        // Five rounds of 50 ms, about 250 ms in all, with the main looper drained after each.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the debounce interval of the click aspect pass, so the next click counts. */
    public static void click(View view) {
        // The 1100 ms must stay longer than the debounce interval, or two clicks in a row within a
        // test would count as one.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** Drags across a TwinklingRefreshLayout by dy pixels: down refreshes, up loads more. */
    public static void pull(View layout, float dy) {
        // All three events share one timestamp. Down is at (100, 200); move and up are at (100,
        // 200 + dy). For example, dy = 300 ends at y = 500, which is a pull down.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // e[1] is 0 only for ACTION_DOWN, so only the move and the up are offset by dy.
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, 200 + e[1] * dy, 0);
            layout.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // Runs whatever the gesture posted, such as the start of a refresh or a load.
        ShadowLooper.idleMainLooper();
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, created and resumed. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // Only the class name is compared; the failure message names the component that was
        // actually started.
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        // setup() takes the new activity through create, start and resume with the started intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the activity's last permission request as the system does when the user allows it all. */
    public static void allowRequested(Activity activity) {
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertTrue("no permission asked", asked != null);
        // The permissions are granted on the shadow application first, so later permission checks
        // agree with the granted result passed below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Clicks the nearest clickable view holding the shown text (dialog actions, sheet items). */
    public static void clickText(View root, String text) {
        View view = byText(root, text);
        assertTrue("no view shows " + text, view != null);
        // Climbs from the matched label to the first ancestor with a click listener, such as a
        // sheet row or a dialog button.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Every text shown under the view, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown view under root whose text is the given one (e.g. a dialog's button), or null. */
    public static View byText(View root, String text) {
        // Views that are invisible or gone are skipped along with their whole subtree. The search
        // is depth-first, so the first match in child order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. Every entry, the last one included, ends in " | ", and the
        // tests' startsWith/contains patterns rely on that.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
