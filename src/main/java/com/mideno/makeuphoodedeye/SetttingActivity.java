package com.mideno.makeuphoodedeye;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The app's one setting: the stored login. Logging out removes profile "uid", so the next comment
 * asks for a login again.
 */
public class SetttingActivity extends AppCompatActivity {

    Button btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        // Enabled only while a uid is stored.
        btn_logout.setEnabled(sp.getString("uid", null) != null);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so a ReviewActivity opened next reads no uid.
                sp.edit().remove("uid").commit();
                btn_logout.setEnabled(false);
            }
        });
    }
}
