/*
 * Base for the Robolectric screen tests. It starts the local HTTP server once, makes AsyncTask
 * background work run on the calling thread before each test, and offers helpers that open a
 * screen, type, tap by label and read or open the activity a screen started. Helpers that act on
 * the UI end by idling the main looper, so work posted back to the main thread has run before they
 * return. Server data and static fields persist across tests in one JVM, so a test that changes an
 * account affects any later test that uses it.
 */
package easy.useful.kma;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import server.KmaServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

// Runs the app's screens under Robolectric against the server stand-in, AsyncTasks inline.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws IOException {
        KmaServer.start("stubs");
    }

    @Before
    public void runTasksInline() {
        // Replacing the executor before every test also undoes a runTasksLate left by the previous
        // test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // AsyncTasks run late on their own thread, as on a slow network
    static void runTasksLate() {
        // Each task gets its own thread that sleeps 300 ms before running, until the next test's
        // reset. An interrupt fails that thread, not the test.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            task.run();
        }).start());
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    // Taps the button that carries this label
    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // TextView matching is a case-insensitive substring test, so "Search" also matches "Search
        // Doctor". get(0) takes the first match in hierarchy order and throws
        // IndexOutOfBoundsException when nothing matches.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    // Logs in on the Login screen as the spinner's DOCTOR (0) or COMMON MAN (1)
    static Login login(int kind, String user, String password) {
        Login login = open(Login.class);
        ((Spinner) login.findViewById(R.id.spinnerPub)).setSelection(kind);
        type(login, R.id.UserID, user);
        type(login, R.id.Password, password);
        click(login, "Login");
        return login;
    }

    static void assertShown(Activity screen, int image) {
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(image)).getDrawable()).getBitmap());
    }

    // A Maps app that answers geo: links
    static void installMaps() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        pm.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, geo);
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once and null comes back when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Asserts the screen that the activity started, and opens it
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }
}
