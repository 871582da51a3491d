/*
 * Drives the comment flow through Robolectric activities. A user with no stored uid taps the
 * comment button on a guide, passes through LoginActivity, writes a comment in ReviewActivity and
 * returns to DetailPage, whose comment panel then lists the new row. Each hop waits for the
 * current screen to be finishing before following the screen it started, so the order of clicks
 * and waits matters. A second test checks that blank input on either form shows a message, stores
 * nothing and starts no further screen.
 */
package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends AppTestBase {

    /**
     * Sets the EditText content directly instead of simulating key presses. The cast fails if the
     * id names a view of another type.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loggedOutUserLogsInWritesAndSeesTheComment() throws Exception {
        DetailPage page = openFromHome(2);
        page.findViewById(R.id.btn_comment).performClick();
        // With no uid in the "profile" preferences, the comment click is expected to start
        // LoginActivity, which follow takes from the page that started it.
        LoginActivity login = follow(page, LoginActivity.class);
        type(login, R.id.edt_name, "Lena");
        type(login, R.id.edt_email, "lena@example.com");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // The stored uid is only checked once the login screen is finishing, so the assertion runs
        // after the login has completed.
        assertEquals("3", login.getSharedPreferences("profile", 0).getString("uid", null));

        ReviewActivity review = follow(login, ReviewActivity.class);
        // ReviewActivity is expected to carry over the title of the guide the flow started from.
        assertEquals("Smoky eye above the crease", text(review.getWindow().getDecorView(), R.id.txt_title));
        type(review, R.id.edt_comment, "Great for my eye shape");
        review.findViewById(R.id.btn_send).performClick();
        waitFor(review::isFinishing);
        // The send step is expected to write these values under "cmtD" in "cmm" and "nm" in
        // "video"; the test pins them exactly.
        assertEquals("cmt", review.getSharedPreferences("cmm", 0).getString("cmtD", ""));
        assertEquals("2", review.getSharedPreferences("video", 0).getString("nm", ""));

        DetailPage after = follow(review, DetailPage.class);
        // After sending, the detail page opens on its comment panel rather than its detail panel.
        assertEquals(View.VISIBLE, after.findViewById(R.id.rl_comment).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.rl_detail).getVisibility());
        ListView comments = (ListView) after.findViewById(R.id.list_comment);
        // The comment list fills asynchronously, so the test waits for two rows: the existing
        // comment and the new one at index 1.
        waitFor(() -> rows(comments) == 2);
        assertEquals("Lena", text(row(comments, 1), R.id.txt_uname));
        assertEquals("Great for my eye shape", text(row(comments, 1), R.id.txt_comment));
        // The confirmation is read as the most recent dialog, so it must be checked before any
        // other dialog appears.
        Dialog added = ShadowDialog.getLatestDialog();
        assertTrue(added.isShowing());
        assertEquals("Comment successfully added.",
                ((TextView) added.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void emptyFieldsGetTheServiceMessageAndStoreNothing() {
        // Builds the Intent by hand, with the kind of extras DetailPage sends, so the login screen
        // starts without the home and detail screens.
        Intent toLogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("id", "1").putExtra("qid", "1").putExtra("title", "t").putExtra("check", "comment");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Only the name is filled in; the e-mail stays blank.
        type(login, R.id.edt_name, "Lena");
        login.findViewById(R.id.btn_login).performClick();
        // The toast may appear after the click returns, hence the wait instead of a direct
        // assertion.
        waitFor(() -> "Please enter your name and e-mail.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.getSharedPreferences("profile", 0).getString("uid", null));
        assertFalse(login.isFinishing());

        // A uid is stored first, which is the state a finished login leaves behind.
        login.getSharedPreferences("profile", 0).edit().putString("uid", "1").commit();
        Intent toReview = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("id", "1").putExtra("qid", "1").putExtra("title", "t");
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, toReview).setup().get();
        // Sends with the comment box untouched.
        review.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Please write a comment.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
        // A null result means the blank send started no screen.
        assertNull(shadowOf(review).getNextStartedActivity());
    }
}
