/*
 * Base for Robolectric tests that drive the real activities against GuideServer, which is started
 * and reset to its seed data before each test. The app's requests run on their own threads, while
 * Robolectric's main looper moves only when idled, so the wait helpers alternate idling it and
 * sleeping until a condition holds. follow builds the activity from the last started Intent. The
 * data helpers write straight to the app's preferences and database, as the screens would find
 * them.
 */
package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.GuideServer;

/** Starts the web service stand-in with its seed data and waits on the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected GuideServer server;

    @Before
    public void startService() throws Exception {
        server = GuideServer.start();
        // reset after start puts the seed data back, so changes such as a set ad status do not
        // carry into the next test.
        server.reset();
    }

    /** Runs the main looper, while the app's requests run on their threads, until cond holds. */
    protected static void waitFor(BooleanSupplier cond) {
        waitFor(cond, 50);
    }

    /** Like waitFor, with the main looper's clock held still: delayed work, such as an ad that is still loading, stays pending. */
    protected static void waitNow(BooleanSupplier cond) {
        waitFor(cond, 0);
    }

    private static void waitFor(BooleanSupplier cond, long stepMillis) {
        // At most 600 rounds: with the 50 ms step that is 30 s of looper time and at least 6 s of
        // real sleep before failing.
        for (int i = 0; i < 600 && !cond.getAsBoolean(); i++) {
            // With a step of 0, only work already due runs, so posted delays never come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    /** Lets the main looper run for a while, for what must not happen. */
    protected static void settle() {
        // 30 rounds of 50 ms give 1.5 s of looper time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app as the launcher does. */
    protected static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mideno.makeuphoodedeye");
        // Also checks that the launcher entry is MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens the screen that the activity started last. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent off the queue, so each Intent can be followed
        // only once; the tests use peekNextStartedActivity to inspect one without taking it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static int rows(ListView lv) {
        // A list whose data has not arrived has no adapter and counts as 0 rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    protected static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void returningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("profile", 0).edit().putString("nm", "1").commit();
    }

    protected static void saveFavourite(String topicId) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        ContentValues cv = new ContentValues();
        cv.put("topicId", topicId);
        cv.put("topicTitle", "saved");
        cv.put("topicImg", "liner.png");
        // Inserts into Que directly, where the favourites screen reads it; getWritableDatabase
        // creates the table on first use.
        db.getWritableDatabase().insert("Que", null, cv);
        db.close();
    }

    protected static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list_main);
    }

    protected static void search(Activity a, String text) {
        EditText edt = (EditText) a.findViewById(R.id.edt_search);
        edt.setText(text);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static void drawerItem(Activity a, int position) {
        ListView drawer = (ListView) a.findViewById(R.id.fragment_navigation_drawer);
        // Positions count the drawer's header, so 1 is the first item.
        drawer.performItemClick(null, position, position);
    }

    /** Opens guide row `position` from the home screen, as a user taps it. */
    protected DetailPage openFromHome(int position) throws Exception {
        server.setAdStatus("0");
        returningUser();
        MainActivity main = launch();
        ListView lv = list(main);
        // Waits both for the 4 home rows and for ad status "0" to be stored in preferences "ads".
        waitFor(() -> rows(lv) == 4 && "0".equals(main.getSharedPreferences("ads", 0).getString("status", "")));
        lv.performItemClick(null, position, position);
        DetailPage page = follow(main, DetailPage.class);
        // The page counts as loaded once its title text is non-empty.
        waitFor(() -> ((TextView) page.findViewById(R.id.txt_title)).length() > 0);
        return page;
    }
}
