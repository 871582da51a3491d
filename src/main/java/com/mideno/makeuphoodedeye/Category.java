package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.content.SharedPreferences;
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
 * Lists the guide categories; a tap opens that category's guides in CategoryList.
 */
public class Category extends AppCompatActivity {

    ListView lv;
    ArrayList<String> cids, names;
    String success, msg;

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
                SharedPreferences ssp = getSharedPreferences("ads", 0);
                Intent i = new Intent(Category.this, CategoryList.class);
                i.putExtra("cid", cids.get(position));
                i.putExtra("Name", names.get(position));
                i.putExtra("adState", ssp.getString("status", ""));
                startActivity(i);
            }
        });

        new getCategory().execute();
    }

    private class getCategory extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(getString(R.string.webservice) + "category");
            Log.d("Response", "" + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONArray(jsonStr).getJSONObject(0);
                    success = jsonObj.getString("success");
                    if (success.equals("1")) {
                        JSONArray category = jsonObj.getJSONArray("category");
                        for (int i = 0; i < category.length(); i++) {
                            JSONObject c = category.getJSONObject(i);
                            cids.add(c.getString("categoryId"));
                            names.add(c.getString("categoryName"));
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
                lv.setAdapter(new ArrayAdapter<>(Category.this, android.R.layout.simple_list_item_1, names));
            } else {
                Toast.makeText(Category.this, "" + msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
