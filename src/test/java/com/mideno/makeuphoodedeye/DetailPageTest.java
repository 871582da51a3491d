/*
 * Checks the guide detail screen: its title, HTML description, player text, comment rows and
 * image, plus the three buttons that show one panel at a time. It also covers the favourite toggle
 * and how it appears on the home list, where the comment button leads with and without a stored
 * uid, and the back key after the player is clicked. The last test covers the favourites screen
 * reached from the home drawer. Saved favourites are read back directly from the Que table through
 * DBAdapter, so the tests share that database and the "profile" and "ads" preferences with the
 * app.
 */
package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailPageTest extends AppTestBase {

    /**
     * Counts Que rows whose topicId matches: 0 means not saved and 1 means saved once. Closing the
     * cursor and the adapter before returning keeps repeated calls from holding database handles
     * open.
     */
    static int saved(String topicId) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        // The id is bound as a query argument, so the string is matched as a value instead of
        // being spliced into the SQL.
        Cursor c = db.getReadableDatabase().rawQuery("select * from Que where topicId=?", new String[]{topicId});
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    @Test
    public void showsGuideVideoAndComments() throws Exception {
        DetailPage page = openFromHome(0);
        assertEquals("Winged liner for hooded eyes", text(page.getWindow().getDecorView(), R.id.txt_title));
        WebView des = (WebView) page.findViewById(R.id.txt_des);
        // The description goes into a WebView as HTML. The shadow records the last loadData call,
        // so the check matches raw markup, including the b tags.
        assertTrue(shadowOf(des).getLastLoadData().data.contains("with the eye <b>open</b>"));
        TextView player = (TextView) page.findViewById(R.id.youtubePlay);
        // The player text is filled in after the page opens, so the test waits for it to be
        // non-empty before comparing.
        waitFor(() -> player.length() > 0);
        assertEquals("Video wingVid01", player.getText().toString());
        ListView comments = (ListView) page.findViewById(R.id.list_comment);
        waitFor(() -> rows(comments) == 2);
        assertEquals("Anna", text(row(comments, 0), R.id.txt_uname));
        assertEquals("The open-eye trick works.", text(row(comments, 0), R.id.txt_comment));
        ImageView img = (ImageView) page.findViewById(R.id.img_des);
        // The image arrives asynchronously; the wait ends once a bitmap drawable has been set.
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void radioButtonsShowOnePanelAtATime() throws Exception {
        DetailPage page = openFromHome(1);
        View detail = page.findViewById(R.id.rl_detail);
        View video = page.findViewById(R.id.rl_main_video);
        View comment = page.findViewById(R.id.rl_comment);
        // The detail panel is the one shown when the page opens.
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        // The panel clicks below run with ads status "1" stored in the "ads" preferences.
        page.getSharedPreferences("ads", 0).edit().putString("status", "1").commit();

        // Each click must leave its own panel visible and hide the panel that was shown before it.
        page.findViewById(R.id.btn_video).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, detail.getVisibility());
        page.findViewById(R.id.btn_comments).performClick();
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        page.findViewById(R.id.btn_detail).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, comment.getVisibility());
    }

    @Test
    public void favouriteButtonSavesAndRemovesTheGuide() throws Exception {
        DetailPage page = openFromHome(2);
        View unfav = page.findViewById(R.id.c_unfav);
        View fav = page.findViewById(R.id.c_fav);
        // The test waits for the unfavourite control to become visible before clicking it.
        waitFor(() -> unfav.getVisibility() == View.VISIBLE);
        unfav.performClick();
        // Saving is expected at once: right after the click there is one Que row with topicId "3",
        // and the two controls have swapped.
        assertEquals(1, saved("3"));
        assertEquals(View.VISIBLE, fav.getVisibility());
        assertEquals(View.GONE, unfav.getVisibility());

        // A fresh home screen reads the same table, so row 2 is expected to show the saved mark.
        MainActivity home = launch();
        ListView lv = list(home);
        waitFor(() -> rows(lv) == 4);
        assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.fav).getVisibility());

        DetailPage again = openFromHome(2);
        waitFor(() -> again.findViewById(R.id.c_fav).getVisibility() == View.VISIBLE);
        // Clicking the filled control removes the row again: saved returns 0 and the empty control
        // shows.
        again.findViewById(R.id.c_fav).performClick();
        assertEquals(0, saved("3"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.c_unfav).getVisibility());
    }

    @Test
    public void commentButtonAsksForLoginOnlyWithoutAStoredUser() throws Exception {
        DetailPage page = openFromHome(0);
        page.findViewById(R.id.btn_comment).performClick();
        // Without a uid, the started Intent targets LoginActivity and carries "check" set to
        // "comment" plus the guide's qid and title.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("comment", login.getStringExtra("check"));
        assertEquals("1", login.getStringExtra("qid"));
        assertEquals("Winged liner for hooded eyes", login.getStringExtra("title"));

        // Once a uid is stored, a new detail page sends the same button straight to ReviewActivity
        // with the guide id.
        page.getSharedPreferences("profile", 0).edit().putString("uid", "2").commit();
        DetailPage known = openFromHome(0);
        known.findViewById(R.id.btn_comment).performClick();
        Intent review = shadowOf(known).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1", review.getStringExtra("id"));
    }

    @Test
    public void backLeavesFullscreenFirst() throws Exception {
        DetailPage page = openFromHome(0);
        TextView player = (TextView) page.findViewById(R.id.youtubePlay);
        waitFor(() -> player.length() > 0);
        // After the player click, the first back must not finish the page and the second must;
        // settle runs between each back and its check.
        player.performClick();
        page.onBackPressed();
        settle();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void favouritesListSavedGuidesAndOpenThem() throws Exception {
        returningUser();
        MainActivity main = launch();
        // With nothing saved, the favourites list gets an adapter with zero rows, so the wait is
        // on the adapter being set, not on a row count.
        drawerItem(main, 2);
        FavoriteActivity empty = follow(main, FavoriteActivity.class);
        ListView none = (ListView) empty.findViewById(R.id.list_fav);
        waitFor(() -> none.getAdapter() != null);
        assertEquals(0, rows(none));

        // After one favourite is saved, reopening the screen lists it.
        saveFavourite("4");
        drawerItem(main, 2);
        FavoriteActivity favs = follow(main, FavoriteActivity.class);
        ListView lv = (ListView) favs.findViewById(R.id.list_fav);
        waitFor(() -> rows(lv) == 1);
        assertEquals("saved", text(row(lv, 0), R.id.que_txt));
        // A tap with a null view at position 0 is expected to start DetailPage with id "4",
        // "checkCmt" "3" and "fid" "1".
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(favs).getNextStartedActivity();
        assertEquals(DetailPage.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("checkCmt"));
        assertEquals("1", next.getStringExtra("fid"));
    }
}
