/*
 * Takes the guide's id, title and qid from the Intent and the stored uid from preferences
 * "profile", shows the title, and on the button tap sends an "addcomment" request through
 * ServiceTask. On success it sets the DetailPage preference flags and returns to DetailPage; on
 * failure it stays open with ServiceTask's toast.
 */
package com.mideno.makeuphoodedeye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sends the logged-in user's comment on a guide, then reopens the guide on its comments panel
 * with the "comment added" dialog.
 */
public class ReviewActivity extends AppCompatActivity {

    TextView txt_title;
    EditText edt_comment;
    Button btn_send;
    /**
     * id is the guide id handed back to DetailPage; qid is the one sent to the service as guideid.
     */
    String id, title, qid, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        Intent i = getIntent();
        id = i.getStringExtra("id");
        title = i.getStringExtra("title");
        qid = i.getStringExtra("qid");
        // Read once when the screen is created; LoginActivity stores it before starting this
        // screen.
        uid = getSharedPreferences("profile", MODE_PRIVATE).getString("uid", null);

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only the comment text is URL-encoded; qid and uid are appended as they are.
                    addComment(getString(R.string.webservice) + "addcomment?guideid=" + qid + "&userid=" + uid
                            + "&comment=" + URLEncoder.encode(edt_comment.getText().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addComment(String url) {
        new ServiceTask(this) {
            @Override
            void onSuccess(JSONObject reply) {
                // DetailPage reads these on opening: the "comment added" dialog and the comments
                // panel.
                SharedPreferences.Editor edt = getSharedPreferences("cmm", MODE_PRIVATE).edit();
                edt.putString("cmtD", "cmt");
                edt.commit();
                SharedPreferences.Editor edt1 = getSharedPreferences("video", MODE_PRIVATE).edit();
                // FavoriteActivity writes "3" and "cmt1" to these same keys; these are the values
                // for a just-added comment.
                edt1.putString("nm", "2");
                edt1.commit();

                Intent i = new Intent(ReviewActivity.this, DetailPage.class);
                // CLEAR_TOP brings back an existing DetailPage in the task by removing the screens
                // above it, and finish() closes this one, so Back does not return to the form.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("id", id);
                startActivity(i);
                finish();
            }
        }.execute(url);
    }
}
