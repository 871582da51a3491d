/*
 * Reads title, qid, id and check from the starting Intent. On the button tap it sends the entered
 * name and e-mail as a "login" request through ServiceTask, and on a success reply it stores the
 * returned id before leaving. A failed reply leaves the screen open with ServiceTask's toast.
 */
package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in by name and e-mail and stores the user's id as profile "uid". Opened for a
 * comment ("check" = "comment"), it goes on to ReviewActivity for the same guide.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edt_name, edt_email;
    Button btn_login;
    /**
     * title, qid and id are only handed on to ReviewActivity; getStringExtra gives null for any
     * that are absent.
     */
    String title, qid, id, check;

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
                try {
                    // Both values are URL-encoded, so "a b&c" becomes "a+b%26c" and cannot add
                    // query parameters.
                    login(getString(R.string.webservice) + "login?name="
                            + URLEncoder.encode(edt_name.getText().toString(), "UTF-8")
                            + "&email=" + URLEncoder.encode(edt_email.getText().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void login(String url) {
        new ServiceTask(this) {
            @Override
            void onSuccess(JSONObject reply) throws JSONException {
                SharedPreferences.Editor edt = getSharedPreferences("profile", MODE_PRIVATE).edit();
                // A reply without "userid" throws here; ServiceTask turns that into a toast, and
                // nothing is committed.
                edt.putString("uid", reply.getString("userid"));
                edt.commit();

                // Written this way round so that a null check is simply false.
                if ("comment".equals(check)) {
                    Intent i = new Intent(LoginActivity.this, ReviewActivity.class);
                    i.putExtra("id", id);
                    i.putExtra("title", title);
                    i.putExtra("qid", qid);
                    startActivity(i);
                }
                // Finishes on both paths, so going back from ReviewActivity skips this screen.
                finish();
            }
        }.execute(url);
    }
}
