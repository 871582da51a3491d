/*
 * Tests the category path from the home screen: the drawer opens Category, and a category opens
 * CategoryList. That list's loading, search, taps and own drawer are then checked against
 * GuideServer's seed data. Each test first builds the home screen with a chosen ad status, since
 * Category passes the stored status on.
 */
package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CategoryListTest extends AppTestBase {

    /** Home screen, drawer item 1, then the category at `position`. */
    CategoryList openCategory(MainActivity main, int position) {
        // Position 1 is the first drawer item, Category.
        drawerItem(main, 1);
        Category category = follow(main, Category.class);
        ListView lv = (ListView) category.findViewById(R.id.list_category);
        // The seed data has 3 categories.
        waitFor(() -> rows(lv) == 3);
        lv.performItemClick(null, position, position);
        return follow(category, CategoryList.class);
    }

    /**
     * Sets the service's ad status and waits until the home screen has stored the same value, so
     * screens opened later read it.
     */
    MainActivity home(String adStatus) throws Exception {
        server.setAdStatus(adStatus);
        returningUser();
        MainActivity main = launch();
        ListView lv = list(main);
        waitFor(() -> rows(lv) == 4 && adStatus.equals(main.getSharedPreferences("ads", 0).getString("status", "")));
        return main;
    }

    @Test
    public void categoryOpensItsGuidesWithoutChangingTheHomeList() throws Exception {
        MainActivity main = home("0");
        // Saved before the category list loads, so the row for topic 4 shows as a favourite.
        saveFavourite("4");
        drawerItem(main, 1);
        Category category = follow(main, Category.class);
        ListView cats = (ListView) category.findViewById(R.id.list_category);
        waitFor(() -> rows(cats) == 3);
        assertEquals("Eyeshadow", ((TextView) row(cats, 1)).getText().toString());
        cats.performItemClick(null, 1, 1);
        Intent open = shadowOf(category).peekNextStartedActivity();
        // Row 1, "Eyeshadow", carries category id "2" and the home screen's ad status "0".
        assertEquals("2", open.getStringExtra("cid"));
        assertEquals("0", open.getStringExtra("adState"));
        CategoryList list = follow(category, CategoryList.class);

        assertEquals("Eyeshadow", text(list.getWindow().getDecorView(), R.id.txt_title));
        ListView lv = list(list);
        waitFor(() -> rows(lv) == 2);
        View smoky = row(lv, 0);
        assertEquals("Smoky eye above the crease", text(smoky, R.id.que_txt));
        assertEquals("1 comments", text(smoky, R.id.cmt_txt));
        // Row 1 is guide 4, saved above, so only that row shows the fav marker.
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.fav).getVisibility());
        assertEquals(View.GONE, smoky.findViewById(R.id.fav).getVisibility());

        // The home list keeps its 4 rows and its first title after the category list has loaded.
        ListView homeList = list(main);
        assertEquals(4, rows(homeList));
        assertEquals("Winged liner for hooded eyes", text(row(homeList, 0), R.id.que_txt));
    }

    @Test
    public void categoryWithoutGuidesShowsTheServiceMessage() throws Exception {
        CategoryList list = openCategory(home("0"), 2);
        waitFor(() -> "No guide found in this category.".equals(ShadowToast.getTextOfLatestToast()));
        // An empty category leaves the list with 0 rows.
        assertEquals(0, rows(list(list)));
    }

    @Test
    public void searchListsMatchesAndEmptyBoxBringsTheCategoryBack() throws Exception {
        CategoryList list = openCategory(home("0"), 0);
        ListView lv = list(list);
        waitFor(() -> rows(lv) == 2);

        ((EditText) list.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(lv) == 4);

        search(list, "brow");
        waitFor(() -> rows(lv) == 1);
        View found = row(lv, 0);
        assertEquals("Brow lift with a matte highlight", text(found, R.id.que_txt));
        // The matched row's title and comment count share one typeface.
        assertEquals(((TextView) found.findViewById(R.id.que_txt)).getTypeface(),
                ((TextView) found.findViewById(R.id.cmt_txt)).getTypeface());

        ((EditText) list.findViewById(R.id.edt_search)).setText("");
        waitFor(() -> rows(lv) == 2);
        assertEquals("Winged liner for hooded eyes", text(row(lv, 0), R.id.que_txt));

        // A query with no match shows the "No data found" dialog and empties the list.
        search(list, "eye & brow");
        waitFor(() -> "No data found".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(0, rows(lv));
    }

    @Test
    public void tapOpensGuideAtOnceOrAfterTheInterstitial() throws Exception {
        CategoryList list = openCategory(home("0"), 1);
        ListView lv = list(list);
        waitFor(() -> rows(lv) == 2);
        lv.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("checkCmt"));
        assertEquals("2", next.getStringExtra("cid"));
        assertEquals("Eyeshadow", next.getStringExtra("Name"));

        // With ads on, waitNow keeps the ad loading, so the first tap still opens guide 4 at once.
        CategoryList withAds = openCategory(home("1"), 1);
        ListView adsList = list(withAds);
        waitNow(() -> rows(adsList) == 2);
        adsList.performItemClick(null, 1, 1);
        assertEquals("4", shadowOf(withAds).getNextStartedActivity().getStringExtra("id"));

        // After settle, the ad has had time to load; the next tap starts nothing at first, and
        // guide "3" opens only after more looper time.
        settle();
        adsList.performItemClick(null, 0, 0);
        assertNull(shadowOf(withAds).peekNextStartedActivity());
        settle();
        assertEquals("3", shadowOf(withAds).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void drawerOpensTheHomeScreensScreens() throws Exception {
        CategoryList list = openCategory(home("0"), 0);
        // Indexed by drawer position; null entries are positions not checked as screens.
        Class<?>[] screens = {null, Category.class, FavoriteActivity.class, null, null, null,
                Our_Best_AppActivity.class, SetttingActivity.class, MainActivity.class};
        for (int item : new int[]{1, 2, 6, 7, 8}) {
            drawerItem(list, item);
            assertEquals(screens[item].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
        // Position 5 shares through an ACTION_SEND intent rather than opening a screen.
        drawerItem(list, 5);
        assertEquals(Intent.ACTION_SEND, shadowOf(list).getNextStartedActivity().getAction());
    }
}
