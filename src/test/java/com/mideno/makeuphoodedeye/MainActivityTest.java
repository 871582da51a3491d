/*
 * Exercises the home screen: the intro panel and the preference that keeps it closed, the guide
 * rows, filtering by category id and by search, and the ad status read from the service and what
 * it changes. It also covers the drawer items, the back-key rating dialog, and failures with no
 * network or no service. Much of this work is asynchronous, so tests wait on a condition instead
 * of asserting right after launch. The tests share the "profile", "ads" and "FireId" preferences
 * with the app, and GuideServer decides what the service answers, such as the ad status or whether
 * it runs at all.
 */
package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import webservice.GuideServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * The store page URL that the rate, share and back-dialog actions are expected to use.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.mideno.makeuphoodedeye";

    @Test
    public void introPanelClosesForGoodAndDrawerItemEightBringsItBack() {
        MainActivity main = launch();
        // While the intro panel shows, the list and the search box are disabled so they can't be
        // used behind it.
        assertFalse(list(main).isEnabled());
        assertFalse(main.findViewById(R.id.edt_search).isEnabled());
        main.findViewById(R.id.can).performClick();
        // Closing removes rl_back from the layout instead of only hiding it, so findViewById
        // returns null.
        assertNull(main.findViewById(R.id.rl_back));
        assertTrue(list(main).isEnabled());
        assertTrue(main.findViewById(R.id.edt_search).isEnabled());

        // A second launch keeps the panel hidden, which shows that the closed state was stored.
        MainActivity again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.rl_infodialog).getVisibility());
        assertTrue(list(again).isEnabled());

        // Drawer item 8 starts another MainActivity that shows the info panel again with the list
        // disabled.
        drawerItem(again, 8);
        MainActivity about = follow(again, MainActivity.class);
        assertEquals(View.VISIBLE, about.findViewById(R.id.rl_infodialog).getVisibility());
        assertFalse(list(about).isEnabled());
        about.findViewById(R.id.i_can).performClick();
        assertTrue(list(about).isEnabled());
        // Closing the info panel from there is expected to store "1" under "nm" in "profile".
        assertEquals("1", about.getSharedPreferences("profile", 0).getString("nm", ""));
    }

    @Test
    public void rowsShowTitleCommentsImageAndSavedFavourites() {
        returningUser();
        saveFavourite("3");
        MainActivity main = launch();
        ListView lv = list(main);
        // The four rows come from the service asynchronously, hence the wait.
        waitFor(() -> rows(lv) == 4);
        View first = row(lv, 0);
        assertEquals("Winged liner for hooded eyes", text(first, R.id.que_txt));
        // The comment count is rendered as text with its unit, for example 2 becomes "2 comments".
        assertEquals("2 comments", text(first, R.id.cmt_txt));
        // Row 0 is not saved, so only the empty mark shows; row 2 matches the favourite saved as
        // "3" before launch.
        assertEquals(View.VISIBLE, first.findViewById(R.id.unfav).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.fav).getVisibility());
        assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.fav).getVisibility());
        ImageView img = (ImageView) first.findViewById(R.id.que_img);
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void categoryIdShowsOnlyThatCategory() {
        returningUser();
        // The "id" extra limits the list to one category, here two guides.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "2")).setup().get();
        ListView lv = list(main);
        waitFor(() -> rows(lv) == 2);
        assertEquals("Smoky eye above the crease", text(row(lv, 0), R.id.que_txt));
    }

    @Test
    public void searchListsMatchesAndEmptyBoxBringsTheWholeListBackOnce() {
        returningUser();
        MainActivity main = launch();
        ListView lv = list(main);
        waitFor(() -> rows(lv) == 4);

        // An upper-case query still finds the one title containing "Smoky", so matching ignores
        // case.
        search(main, "SMOKY");
        waitFor(() -> rows(lv) == 1);
        assertEquals("Smoky eye above the crease", text(row(lv, 0), R.id.que_txt));

        ((EditText) main.findViewById(R.id.edt_search)).setText("");
        waitFor(() -> rows(lv) == 4);
        settle();
        assertEquals(4, rows(lv));
        assertEquals("Winged liner for hooded eyes", text(row(lv, 0), R.id.que_txt));

        search(main, "glitter");
        // A query with no match shows an alert whose message is "No data found".
        waitFor(() -> "No data found".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void searchKeyWorksOnAnUntouchedBoxAndWhenPressedAgain() {
        returningUser();
        MainActivity main = launch();
        ListView lv = list(main);
        waitFor(() -> rows(lv) == 4);
        EditText edt = (EditText) main.findViewById(R.id.edt_search);
        // The search key on an untouched box shows a dialog that closes again and leaves the full
        // list.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, rows(lv));

        search(main, "smoky eye");
        waitFor(() -> rows(lv) == 1);
        // Pressing search again with the same query keeps the single match.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(lv));
    }

    @Test
    public void closedHomeScreenStopsRereadingTheRegistrationId() throws Exception {
        server.setAdStatus("0");
        returningUser();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> "0".equals(main.getSharedPreferences("ads", 0).getString("status", "")));
        // After destroy, a value written later to the "FireId" preferences must not reach
        // main.regId, so the screen stops rereading it once it is gone.
        home.pause().stop().destroy();
        main.getSharedPreferences("FireId", 0).edit().putString("sendRegistrationToServer", "later").commit();
        settle();
        assertFalse("later".equals(main.regId));
    }

    @Test
    public void tapOpensGuideAtOnceWithoutAds() throws Exception {
        server.setAdStatus("0");
        returningUser();
        MainActivity main = launch();
        ListView lv = list(main);
        // Waits for both the rows and the stored ads status, since the tap's outcome depends on
        // that status.
        waitFor(() -> rows(lv) == 4 && "0".equals(main.getSharedPreferences("ads", 0).getString("status", "")));
        // With ads status "0", tapping position 2 starts DetailPage at once with id "3".
        lv.performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPage.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        assertEquals("1", next.getStringExtra("checkCmt"));
    }

    @Test
    public void tapWithAdsOpensGuideAtOnceWhileTheInterstitialLoadsElseAfterItCloses() {
        returningUser();
        MainActivity main = launch();
        ListView lv = list(main);
        // With ads status "1", the first tap still starts the guide at once, because no
        // interstitial has finished loading yet.
        waitNow(() -> rows(lv) == 4 && "1".equals(main.getSharedPreferences("ads", 0).getString("status", "")));
        lv.performItemClick(null, 0, 0);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        // InterstitialAd here finishes a load a second after it is asked for and reports its close
        // through a task posted on the main looper. After settle the ad is loaded, so this tap
        // shows it instead of navigating.
        settle();
        lv.performItemClick(null, 1, 1);
        // Null here means the tap started nothing yet; the DetailPage Intent appears only after
        // the posted close runs during the next settle.
        assertNull(shadowOf(main).peekNextStartedActivity());
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPage.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void adStatusIsSavedShowsTheBannerAndRegistersTheDevice() throws Exception {
        MainActivity main = launch();
        // The default ads status is "1", and the banner text is the one AdView.loadAd sets.
        waitFor(() -> "1".equals(main.getSharedPreferences("ads", 0).getString("status", "")));
        assertEquals("Advertisement", ((AdView) main.findViewById(R.id.adView)).getText().toString());
        // Device registration reaches the service asynchronously; the first recorded device should
        // be labelled "android".
        waitFor(() -> !server.devices().isEmpty());
        assertEquals("android", server.devices().values().iterator().next().get("device"));

        server.setAdStatus("0");
        MainActivity off = launch();
        waitFor(() -> "0".equals(off.getSharedPreferences("ads", 0).getString("status", "")));
        // With status "0" the banner is hidden.
        assertEquals(View.GONE, off.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndActions() {
        returningUser();
        MainActivity main = launch();
        drawerItem(main, 1);
        // Each getNextStartedActivity call consumes one started Intent, so the drawer checks must
        // stay in this order.
        assertEquals(Category.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawerItem(main, 2);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawerItem(main, 3);
        // Item 3 starts a chooser that wraps the mail Intent, so the recipient is read from the
        // Intent inside EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        drawerItem(main, 4);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The positive rate button opens the store page. Idling the main looper first runs any
        // messages the click queued.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        drawerItem(main, 4);
        // The negative button restarts MainActivity instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawerItem(main, 5);
        // Share, item 5, is expected to put the store link at the end of the text.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        drawerItem(main, 6);
        assertEquals(Our_Best_AppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawerItem(main, 7);
        assertEquals(SetttingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToRateAndClosesOrOpensOtherApps() {
        returningUser();
        MainActivity main = launch();
        // Back shows a rating dialog: positive opens the store and finishes, negative just
        // finishes, and neutral opens the other-apps screen without finishing.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        MainActivity no = launch();
        no.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());

        MainActivity later = launch();
        later.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Our_Best_AppActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertFalse(later.isFinishing());
    }

    @Test
    public void withoutNetworkNoListIsRequested() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. The toast appears at once and no
        // list is requested, so there are zero rows even after settle.
        shadowOf(cm).setActiveNetworkInfo(null);
        returningUser();
        MainActivity main = launch();
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, rows(list(main)));
    }

    @Test
    public void serviceDownAsksToCheckTheInternet() {
        // With the server stopped, the request fails, the "check your internet" toast appears and
        // the list stays empty.
        GuideServer.stop();
        returningUser();
        MainActivity main = launch();
        waitFor(() -> "Please Check Your Internet!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list(main)));
    }
}
