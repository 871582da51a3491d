package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the maker's other apps; a tap opens the app's store page.
 */
public class Our_Best_AppActivity extends AppCompatActivity {

    ListView lv;
    ArrayList<String> names, packages;
    String success, msg;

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
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packages.get(position)));
                startActivity(i);
            }
        });

        new getApps().execute();
    }

    private class getApps extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(getString(R.string.webservice) + "otherapps");
            Log.d("Response", "" + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONArray(jsonStr).getJSONObject(0);
                    success = jsonObj.getString("success");
                    if (success.equals("1")) {
                        JSONArray apps = jsonObj.getJSONArray("apps");
                        for (int i = 0; i < apps.length(); i++) {
                            JSONObject c = apps.getJSONObject(i);
                            names.add(c.getString("appName"));
                            packages.add(c.getString("appPackage"));
                        }
                    } else {
                        msg = jsonObj.getString("message");
                    }
                } catch (JSONException e) {
                    msg = "Json parsing error: " + e.getMessage();
                }
            } else {
                msg = "Please Check Your Internet!";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if ("1".equals(success)) {
                lv.setAdapter(new ArrayAdapter<>(Our_Best_AppActivity.this, android.R.layout.simple_list_item_1, names));
            } else {
                Toast.makeText(Our_Best_AppActivity.this, "" + msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
