package com.mideno.makeuphoodedeye;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void listShowsGuidesWithCommentCount() {
        MainActivity main = launch();
        ListView lv = (ListView) main.findViewById(R.id.list_main);
        waitFor(() -> rows(lv) == 4);
        View first = row(lv, 0);
        assertEquals("Winged liner for hooded eyes", text(first, R.id.que_txt));
        assertEquals("2 comments", text(first, R.id.cmt_txt));
        assertEquals(View.VISIBLE, first.findViewById(R.id.unfav).getVisibility());
    }
}
