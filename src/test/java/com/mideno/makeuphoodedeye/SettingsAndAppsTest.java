/*
 * Covers the settings screen's log-out button, which is enabled only while a uid is stored in
 * "profile" and clears that uid, and the other-apps list, whose rows open store pages. Drawer
 * items 7 and 6 reach the two screens.
 */
package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class SettingsAndAppsTest extends AppTestBase {

    @Test
    public void logOutRemovesTheStoredUser() {
        returningUser();
        MainActivity main = launch();
        drawerItem(main, 7);
        SetttingActivity none = follow(main, SetttingActivity.class);
        // With no uid stored, log-out starts disabled.
        assertFalse(none.findViewById(R.id.btn_logout).isEnabled());

        // The uid is written first and a new settings screen opened, so its button state reflects
        // the stored user.
        main.getSharedPreferences("profile", 0).edit().putString("uid", "1").commit();
        drawerItem(main, 7);
        SetttingActivity settings = follow(main, SetttingActivity.class);
        assertTrue(settings.findViewById(R.id.btn_logout).isEnabled());
        // Logging out removes the uid key, so getString returns the null default, and disables the
        // button at once.
        settings.findViewById(R.id.btn_logout).performClick();
        assertNull(settings.getSharedPreferences("profile", 0).getString("uid", null));
        assertFalse(settings.findViewById(R.id.btn_logout).isEnabled());
    }

    @Test
    public void otherAppsOpenTheirStorePages() {
        returningUser();
        MainActivity main = launch();
        drawerItem(main, 6);
        Our_Best_AppActivity apps = follow(main, Our_Best_AppActivity.class);
        ListView lv = (ListView) apps.findViewById(R.id.list_apps);
        // The two app rows load asynchronously, and each row is a plain TextView.
        waitFor(() -> rows(lv) == 2);
        assertEquals("Nail Design Guides", ((TextView) row(lv, 1)).getText().toString());
        // Tapping row 1 starts an Intent whose data string is that app's store page.
        lv.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.mideno.naildesign",
                shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
