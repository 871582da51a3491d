package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in by name and e-mail and stores the user's id as profile "uid". Opened for a
 * comment ("check" = "comment"), it goes on to ReviewActivity for the same guide.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edt_name, edt_email;
    Button btn_login;
    String title, qid, id, check, success, msg, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Intent i = getIntent();
        title = i.getStringExtra("title");
        qid = i.getStringExtra("qid");
        id = i.getStringExtra("id");
        check = i.getStringExtra("check");

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new login().execute(edt_name.getText().toString(), edt_email.getText().toString());
            }
        });
    }

    private class login extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            String jsonStr;
            try {
                jsonStr = sh.makeServiceCall(getString(R.string.webservice) + "login?name="
                        + URLEncoder.encode(params[0], "UTF-8") + "&email=" + URLEncoder.encode(params[1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                jsonStr = null;
            }
            Log.d("Response", "" + jsonStr);

            success = null;
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONArray(jsonStr).getJSONObject(0);
                    success = jsonObj.getString("success");
                    if (success.equals("1")) {
                        uid = jsonObj.getString("userid");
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
            if (!"1".equals(success)) {
                Toast.makeText(LoginActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferences.Editor edt = getSharedPreferences("profile", 0).edit();
            edt.putString("uid", uid);
            edt.commit();

            if ("comment".equals(check)) {
                Intent i = new Intent(LoginActivity.this, ReviewActivity.class);
                i.putExtra("id", id);
                i.putExtra("title", title);
                i.putExtra("qid", qid);
                startActivity(i);
            }
            finish();
        }
    }
}
