package com.mideno.makeuphoodedeye;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start example (not a test: surefire's default includes skip it). It starts the web service
 * stand-in, launches the app as the launcher does and prints what the home screen shows.
 * Run: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = launch();
        ListView lv = list(main);
        waitFor(() -> rows(lv) > 0);
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.txt_title)).getText());
        for (int i = 0; i < rows(lv); i++) {
            View row = row(lv, i);
            System.out.println("  " + text(row, R.id.que_txt) + " | " + text(row, R.id.cmt_txt)
                    + (row.findViewById(R.id.fav).getVisibility() == View.VISIBLE ? " | saved" : ""));
        }
    }
}
