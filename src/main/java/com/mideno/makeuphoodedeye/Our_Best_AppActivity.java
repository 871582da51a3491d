/*
 * Requests the "otherapps" endpoint through ServiceTask, appends each app's name and package to
 * two lists, and shows the names. A tap starts an ACTION_VIEW intent on the store details URL of
 * the tapped package, which the system routes to an app that handles that link.
 */
package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.net.Uri;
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
 * Lists the maker's other apps; a tap opens the app's store page.
 */
public class Our_Best_AppActivity extends AppCompatActivity {

    ListView lv;
    /**
     * Parallel lists: index i of both is row i, and the adapter has no header, so the click
     * position indexes packages directly.
     */
    ArrayList<String> names, packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_best_app);

        lv = (ListView) findViewById(R.id.list_apps);
        names = new ArrayList<>();
        packages = new ArrayList<>();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The package name is appended as it is; for example "com.example.app" gives a URL
                // ending in "?id=com.example.app".
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packages.get(position)));
                startActivity(i);
            }
        });

        new ServiceTask(this) {
            @Override
            void onSuccess(JSONObject reply) throws JSONException {
                JSONArray apps = reply.getJSONArray("apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject c = apps.getJSONObject(i);
                    names.add(c.getString("appName"));
                    packages.add(c.getString("appPackage"));
                }
                lv.setAdapter(new ArrayAdapter<>(Our_Best_AppActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }.execute(getString(R.string.webservice) + "otherapps");
    }
}
