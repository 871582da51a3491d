/*
 * Requests the "category" endpoint through ServiceTask once per activity creation, appends each
 * category's id and name to two lists, and shows the names in a plain ArrayAdapter. A tap reads
 * the stored ad status from preferences "ads" and starts CategoryList with the tapped category's
 * id, its name and that status.
 */
package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the guide categories; a tap opens that category's guides in CategoryList.
 */
public class Category extends AppCompatActivity {

    ListView lv;
    /**
     * Parallel lists: index i of both belongs to the same category and to row i, so both must be
     * appended together.
     */
    ArrayList<String> cids, names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        lv = (ListView) findViewById(R.id.list_category);
        cids = new ArrayList<>();
        names = new ArrayList<>();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences ssp = getSharedPreferences("ads", MODE_PRIVATE);
                Intent i = new Intent(Category.this, CategoryList.class);
                // The adapter has no header, so the click position indexes both lists directly;
                // before the reply arrives there is no adapter, so there is no row to tap.
                i.putExtra("cid", cids.get(position));
                i.putExtra("Name", names.get(position));
                // Empty string when no status has been stored.
                i.putExtra("adState", ssp.getString("status", ""));
                startActivity(i);
            }
        });

        new ServiceTask(this) {
            @Override
            void onSuccess(JSONObject reply) throws JSONException {
                JSONArray category = reply.getJSONArray("category");
                for (int i = 0; i < category.length(); i++) {
                    JSONObject c = category.getJSONObject(i);
                    cids.add(c.getString("categoryId"));
                    names.add(c.getString("categoryName"));
                }
                lv.setAdapter(new ArrayAdapter<>(Category.this, android.R.layout.simple_list_item_1, names));
            }
        }.execute(getString(R.string.webservice) + "category");
    }
}
