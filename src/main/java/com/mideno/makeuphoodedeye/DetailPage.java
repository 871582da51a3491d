/*
 * Shows one guide in detail: its title, HTML description, image and YouTube video, plus its list
 * of user comments, in three panels switched by radio buttons. The guide id arrives as an intent
 * extra. Background tasks fetch the same web-service record for that id and parse it into shared
 * fields (id1, ntitle, nDes, nImg, vId) and into the lists getset and getsetcomment, which their
 * onPostExecute methods then put on screen. The favourite buttons add or remove a row for id1 in
 * the local SQLite table Que, and the Favourites task reads that table to choose which button to
 * show. Interstitial and banner ads load only when the "ads" preference status is "1". Closing the
 * main interstitial navigates to the screen named by the checkCmt extra.
 */
package com.mideno.makeuphoodedeye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because the YouTube player API requires a YouTubePlayerView to be
 * hosted by that activity type.
 */
public class DetailPage extends YouTubeBaseActivity {
    ListView lv;
    YouTubePlayerView youTubePlayerView;
    ImageButton btn_comment;
    RadioButton btn_detail, btn_video, btn_comments;
    private ConnectionDetector cd;
    String vId;
    /**
     * cid1 and name come from the launching intent and are only passed back on to CategoryList;
     * ntitle, nDes, id1 and nImg are overwritten by every guide or comment parse, so they hold
     * whatever the last finished background pass wrote.
     */
    String cid1, name, ntitle, nDes, id1, nImg;
    String id, cmt, uid, uname, cid;
    String status, startPanel;
    ImageView ivUrl;
    String position;
    RelativeLayout comment, detail, video;
    String checkCmt;
    ImageView btn_play;
    String fid;
    ProgressDialog progressDialog;
    String Cmtdialog;
    Button unfav, fav;
    DBAdapter myDbHelper;
    /**
     * Scratch holders for the columns of the cursor row being read; each loop pass overwrites
     * them.
     */
    String did, tId, tTitle, tImg;
    SQLiteDatabase db;
    Cursor cur = null;
    /**
     * Rows of Que whose topicId matches id1; Favourites treats an empty list as "not a favourite".
     */
    ArrayList<Favgetset> fgetset;
    Typeface tf_que;

    private static final String TAG = "DetailPage";

    YouTubePlayer player;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    boolean fullScreen;

    String success;
    String uid1;

    /**
     * getset holds parsed guide rows; getsetcomment holds one row per comment and is the list
     * shown in lv.
     */
    ArrayList<guidegetset> getset, getsetcomment;

    boolean interstitialCanceled;

    //Admob
    InterstitialAd tabAd;
    /**
     * mInterstitialAd is created only when status is "1" and carries prevListener; tabAd is the
     * separate interstitial used by showAd for the video tab.
     */
    InterstitialAd mInterstitialAd;
    AdView adView;

    /**
     * Runs when the interstitial is closed and routes by the checkCmt extra: "1" opens
     * MainActivity, "2" opens CategoryList with cid and Name, "3" opens FavoriteActivity with fid.
     * Each route uses FLAG_ACTIVITY_CLEAR_TOP and then finishes this activity. Any other value
     * does nothing, so the detail page stays open.
     */
    AdListener prevListener = new AdListener() {
        public void onAdClosed() {

            Log.d("checkCmt", "" + checkCmt);
            if (checkCmt.equals("1")) {
                Intent i = new Intent(DetailPage.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else if (checkCmt.equals("2")) {

                Intent i = new Intent(DetailPage.this, CategoryList.class);
                // Concatenating with "" means a missing extra is sent as the text "null", not as a
                // null reference.
                i.putExtra("cid", "" + cid1);
                i.putExtra("Name", "" + name);
                Log.d("cid23", "" + cid1);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else if (checkCmt.equals("3")) {

                Intent i = new Intent(DetailPage.this, FavoriteActivity.class);
                i.putExtra("fid", "" + fid);
                Log.d("fidss", "" + fid);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only in onCreate, so the fullscreen flags are set again
        // whenever the activity comes back into view.
        MainActivity.setFullscreen(DetailPage.this);        //To set full screen for status bar and software buttons.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.setFullscreen(DetailPage.this);        //To set full screen for status bar and software buttons.
        setContentView(R.layout.activity_detail_page);

        //Display Bannar Ads
        adView = (AdView) findViewById(R.id.adView);

        detail = (RelativeLayout) findViewById(R.id.rl_detail);
        comment = (RelativeLayout) findViewById(R.id.rl_comment);
        video = (RelativeLayout) findViewById(R.id.rl_main_video);
        video.setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.list_comment);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlay);
        unfav = (Button) findViewById(R.id.c_unfav);
        fav = (Button) findViewById(R.id.c_fav);
        btn_comment = (ImageButton) findViewById(R.id.btn_comment);
        btn_detail = (RadioButton) findViewById(R.id.btn_detail);
        btn_video = (RadioButton) findViewById(R.id.btn_video);
        btn_comments = (RadioButton) findViewById(R.id.btn_comments);

        // The default is null when the key is absent. Only "1" loads ads; "0" deliberately loads
        // neither the interstitial nor the banner. showAd checks the same field.
        status = getSharedPreferences("ads", MODE_PRIVATE).getString("status", null);
        Log.d("stutas", "" + status);
        if (status.equals("1")) {
            mInterstitialAd = new InterstitialAd(DetailPage.this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(prevListener);
            // The banner reuses the request built for the interstitial, so both loads start
            // together.
            adView.loadAd(adRequest);
        } else if (status.equals("0")) {
        }

        // The "nm" value in the "video" preferences chooses the opening panel: "1" opens the video
        // panel and "2" opens the comments panel. "3" keeps the layout's own visibility, apart
        // from the video panel, which was hidden above.
        SharedPreferences sp1 = getSharedPreferences("video", MODE_PRIVATE);
        if (sp1.getString("nm", "") != null) {
            startPanel = sp1.getString("nm", "");
            Log.e("vedio", "" + startPanel);
        } else {
            startPanel = "2";
            Log.e("vedio", "" + startPanel);
        }

        // The radio listeners are installed only in these three branches; any other stored value,
        // including the "" default, leaves the tabs without listeners.
        if (startPanel.equals("1")) {
            // The check is set before ClickRadioButton registers the check-change listener, so
            // this programmatic check does not call showAd when the page opens.
            btn_video.setChecked(true);
            comment.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
            ClickRadioButton();
        } else if (startPanel.equals("2")) {
            btn_comments.setChecked(true);
            comment.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            ClickRadioButton();
        } else if (startPanel.equals("3")) {
            ClickRadioButton();
        }

        SharedPreferences spc = getSharedPreferences("cmm", MODE_PRIVATE);
        // A stored "cmt" makes getListComment show the "Comment successfully added." dialog when
        // it finishes.
        Cmtdialog = spc.getString("cmtD", "");

        //Read values passed by the launching intent
        Intent iv = getIntent();
        id = iv.getStringExtra("id");
        Log.d("getId", "" + id);

        position = iv.getStringExtra("position");
        Log.d("Posiition", "" + position);

        checkCmt = iv.getStringExtra("checkCmt");
        Log.d("checkCmmt123", "" + checkCmt);

        cid1 = iv.getStringExtra("cid");
        Log.d("cid1", "" + cid1);

        name = iv.getStringExtra("Name");
        Log.d("name1", "" + name);

        fid = iv.getStringExtra("fid");
        Log.d("fid", "" + fid);

        Log.d("Cmtdialog", "" + Cmtdialog);

        //Getset Object Initialize
        getset = new ArrayList<>();
        Log.d("Getset", "" + getset.size());
        getsetcomment = new ArrayList<>();

        // On AsyncTask's default serial executor these run one after another: getList, then
        // getListComment, then Favourites. Favourites' query therefore sees the id1 that getList
        // parsed. onResume then queues getList1 and getListComment1 after them, so on first launch
        // the guide is fetched four times.
        new getList().execute();
        new getListComment().execute();

        //Click fav unfav
        ClickFavAndUnfav();

        //Favourite getset object
        fgetset = new ArrayList<>();

        //Checking Favourite Status
        new Favourites().execute();

        SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
        // A null uid means no stored profile, so the comment button sends the user to
        // LoginActivity instead of ReviewActivity.
        uid1 = sp.getString("uid", null);

        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid1 != null) {

                    Intent i = new Intent(DetailPage.this, ReviewActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // ntitle and id1 are empty until a parse task has finished; "" + null sends
                    // the text "null" in that case.
                    i.putExtra("id", "" + id);
                    i.putExtra("title", "" + ntitle);
                    i.putExtra("qid", "" + id1);
                    startActivity(i);
                } else {

                    Intent i = new Intent(DetailPage.this, LoginActivity.class);
                    i.putExtra("title", "" + ntitle);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("qid", "" + id1);
                    i.putExtra("id", "" + id);
                    // The "comment" value tells LoginActivity the request started from the comment
                    // button.
                    i.putExtra("check", "comment");
                    startActivity(i);
                }
            }
        });
        // tabAd is created and loaded whatever the ads status is; showAd only shows it when status
        // is "1".
        tabAd = new InterstitialAd(DetailPage.this);
        tabAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest request = new AdRequest.Builder().build();
        tabAd.loadAd(request);
    }

    /**
     * The video tab reacts to check changes, so showAd runs each time it becomes checked. The
     * detail and comments tabs react to clicks. Each handler makes exactly one of the three panels
     * visible.
     */
    public void ClickRadioButton() {

        btn_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showAd();
                    comment.setVisibility(View.GONE);
                    video.setVisibility(View.VISIBLE);
                    detail.setVisibility(View.GONE);
                    // A RadioButton that is already checked stays checked when clicked, so this
                    // performClick does not change the check state or re-enter this listener.
                    buttonView.performClick();
                }

            }
        });

        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                detail.setVisibility(View.VISIBLE);
            }
        });

        btn_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);

            }
        });
    }

    /**
     * unfav is the visible button when the guide has no Que row, and clicking it inserts one. fav
     * is visible when a row exists, and clicking it deletes every row with this topicId. Each
     * handler swaps the two buttons first, so the UI changes even if the database step fails.
     */
    public void ClickFavAndUnfav() {

        unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fav.setVisibility(View.VISIBLE);
                unfav.setVisibility(View.GONE);

                //Open data base
                myDbHelper = new DBAdapter(DetailPage.this);
                try {
                    // A failed create here throws Error and ends the app, while the fav handler
                    // below only logs the same failure.
                    myDbHelper.createDataBase();
                } catch (IOException ioe) {
                    throw new Error("Unable TO Create DataBase");
                }

                try {
                    myDbHelper.openDataBase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }

                db = myDbHelper.getWritableDatabase();

                ContentValues cv = new ContentValues();
                // The values are the fields written by the most recent guide or comment parse, so
                // the row describes whichever guide object was parsed last.
                cv.put("topicId", id1);
                cv.put("topicTitle", ntitle);
                cv.put("topicImg", nImg);
                db.insert("Que", null, cv);

                myDbHelper.close();
            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fav.setVisibility(View.GONE);
                unfav.setVisibility(View.VISIBLE);

                myDbHelper = new DBAdapter(DetailPage.this);
                try {
                    myDbHelper.createDataBase();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                try {
                    myDbHelper.openDataBase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }

                db = myDbHelper.getWritableDatabase();
                // The DELETE is sent through rawQuery. Its cursor runs the statement when first
                // read, so the getCount call below is what actually performs the deletion.
                // String.valueOf on a null id1 yields the text "null".
                cur = db.rawQuery("Delete from Que where topicId=?;", new String[]{String.valueOf(id1)});
                Log.e("delete1", "Delete from Que where topicId=" + id1 + " ;", null);

                if (cur.getCount() != 0 && cur.moveToFirst()) {
                    do {
                        Favgetset obj = new Favgetset();
                        tId = cur.getString(cur.getColumnIndex("topicId"));
                        tTitle = cur.getString(cur.getColumnIndex("topicTitle"));
                        tImg = cur.getString(cur.getColumnIndex("topicImg"));

                        obj.setDtId(tId);
                        obj.setDtTitle(tTitle);
                        obj.setDtImage(tImg);

                        fgetset.add(obj);

                    } while (cur.moveToNext());
                }
                // The cursor, database and helper are closed in that order, and only on this path;
                // an exception before here leaves them open.
                cur.close();
                db.close();
                myDbHelper.close();
            }
        });
    }

    /**
     * Runs each time the video tab is checked. It starts a fresh load for tabAd and calls show()
     * right away; with any status other than "1" nothing happens.
     */
    private void showAd() {
        if (status.equals("1")) {
            AdRequest request = new AdRequest.Builder().build();
            tabAd.loadAd(request);
            tabAd.show();
        }
    }

    /**
     * While the YouTube player is fullscreen, Back only leaves fullscreen and keeps the activity.
     * player is assigned in the same initialization callback that installs the fullscreen
     * listener, so it is set whenever isFullscreen is true.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            Log.i("isFullScreen", "" + isFullscreen);
            player.setFullscreen(false);
            isFullscreen = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Written by the player's fullscreen listener and cleared by onBackPressed.
     */
    boolean isFullscreen = false;
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
        }
    };

    /**
     * Every callback only writes a debug log, each with a different number, so the player's state
     * sequence can be followed in logcat.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
            Log.d(TAG, "NextVideo1");
        }

        @Override
        public void onLoaded(String s) {
            Log.d(TAG, "NextVideo2");
        }

        @Override
        public void onAdStarted() {
            Log.d(TAG, "NextVideo3");
        }

        @Override
        public void onVideoStarted() {
            Log.d(TAG, "NextVideo4");
        }

        @Override
        public void onVideoEnded() {
            Log.d(TAG, "NextVideo5");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            Log.d(TAG, "NextVideo6");
        }
    };

    /**
     * Starts the two refresh tasks and then finishes, so an instance that was stopped and
     * restarted closes rather than staying on screen. The tasks still run after finish().
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        new getList1().execute();
        new getListComment1().execute();
        finish();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate too, so every visit, including the first, queues a full refresh of
        // the guide, the video and the comments.
        super.onResume();
        MainActivity.setFullscreen(DetailPage.this);        //To set full screen for status bar and software buttons.
        new getList1().execute();
        new getListComment1().execute();
    }

    /**
     * Refresh version of getListComment. It builds a new list instead of clearing the shared one,
     * binds it with LazyAdapter1 and never shows the success dialog.
     */
    private class getListComment1 extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            // A new list is filled, so the adapter keeps reading the old one until onPostExecute
            // sets the new adapter.
            getsetcomment = new ArrayList<>();
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = getString(R.string.webservice) + "guidebyid?guideid=" + id;
            // A null response is treated as no connection and reported with a toast; the list
            // stays empty.
            String jsonStr = sh.makeServiceCall(url);
            Log.d("Response123", "" + jsonStr);
            if (jsonStr != null) {
                try {
                    // Expected shape: a JSON array whose first object has a "guide" array. Each
                    // guide has topic fields and a "comments" array of objects with userid,
                    // commentid, time, username and comment. Each comment becomes one row that
                    // also carries its guide's fields, so a guide with zero comments adds no rows.
                    // A missing key throws JSONException, and any rows added before the throw are
                    // kept.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    Log.d("success", "" + success);
                    JSONArray guides = jsonObj.getJSONArray("guide");
                    for (int i = 0; i < guides.length(); i++) {
                        JSONObject c = guides.getJSONObject(i);
                        JSONArray jsonArray1 = c.getJSONArray("comments");
                        Log.e("nCommnets", "" + jsonArray1);

                        for (int x = 0; x < jsonArray1.length(); x++) {
                            JSONObject j = jsonArray1.getJSONObject(x);

                            guidegetset temp1 = new guidegetset();
                            temp1.setId(c.getString("topicId"));

                            temp1.setTitle(c.getString("topicTitle"));
                            // These writes overwrite the same shared fields that getList sets, and
                            // the fav insert and comment button use whichever task finished last.
                            ntitle = c.getString("topicTitle");
                            Log.e("ntitle1", "" + ntitle);
                            temp1.setDesp(c.getString("topicDesp"));
                            nDes = c.getString("topicDesp");
                            Log.e("nDes1", "" + nDes);

                            temp1.setImg(c.getString("topicImg"));
                            nImg = c.getString("topicImg");
                            Log.e("nImg1", "" + nImg);
                            temp1.setVideoUrl(c.getString("videoUrl"));
                            temp1.setTotalcomments(c.getString("totalcomments"));
                            temp1.setUid(j.getString("userid"));
                            uid = j.getString("userid");
                            Log.e("uid1", "" + uid);
                            temp1.setCid(j.getString("commentid"));
                            cid = j.getString("commentid");
                            Log.e("Cid", "" + cid);
                            temp1.setTime(j.getString("time"));
                            temp1.setUname(j.getString("username"));
                            uname = j.getString("username");
                            Log.e("uname", "" + uname);
                            temp1.setComment(j.getString("comment"));
                            cmt = j.getString("comment");
                            Log.e("cmt", "" + cmt);

                            getsetcomment.add(temp1);
                        }
                        Log.d("restaurant1", "" + guides);
                    }
                } catch (final JSONException e) {
                    // A Toast cannot be shown from the AsyncTask's background thread, so the
                    // message is posted to the UI thread.
                    DetailPage.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                DetailPage.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet!", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Binds whatever the background pass collected; an empty list leaves the comment
            // ListView empty.
            LazyAdapter1 lazy;
            if (Cmtdialog.equals("cmt")) {
                lazy = new LazyAdapter1(DetailPage.this, getsetcomment);
                lv.setAdapter(lazy);
            } else {
                lazy = new LazyAdapter1(DetailPage.this, getsetcomment);
                lv.setAdapter(lazy);
            }
        }
    }

    /**
     * Binds comment rows to custom_list_comment, showing the username and comment text. getItem
     * and getItemId both return the position itself, not the row object.
     */
    public class LazyAdapter1 extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        private ArrayList<guidegetset> data;

        public LazyAdapter1(Activity act, ArrayList<guidegetset> items) {
            activity = act;
            data = items;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Rows are recycled: a convertView handed back by the ListView is rebound instead of
            // inflating a new row.
            if (convertView == null)
                vi = inflater.inflate(R.layout.custom_list_comment, null);

            // A NullPointerException here is swallowed, so the row is returned with whatever text
            // its recycled view already held.
            try {

                TextView txt_uname = (TextView) vi.findViewById(R.id.txt_uname);
                txt_uname.setText("" + data.get(position).getUname());

                TextView txt_comment = (TextView) vi.findViewById(R.id.txt_comment);
                txt_comment.setText("" + data.get(position).getComment());


            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            return vi;
        }
    }

    /**
     * Refresh version of getList, run from onResume and onRestart. It shows no progress dialog,
     * always fills the UI, and is the only task that initializes the YouTube player.
     */
    private class getList1 extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            getset.clear();
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = getString(R.string.webservice) + "guidebyid?guideid=" + id;
            String jsonStr = sh.makeServiceCall(url);
            Log.d("Response12344", "" + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    Log.d("success", "" + success);
                    JSONArray guides = jsonObj.getJSONArray("guide");
                    Log.e("guide", "" + guides);
                    for (int i = 0; i < guides.length(); i++) {
                        JSONObject c = guides.getJSONObject(i);
                        guidegetset temp = new guidegetset();
                        temp.setId(c.getString("topicId"));
                        // id1 is the key the favourite insert, the delete and the Favourites query
                        // use; if the response holds several guide objects, the last one wins.
                        id1 = c.getString("topicId");
                        Log.d("id1", "" + id1);
                        temp.setTitle(c.getString("topicTitle"));
                        ntitle = c.getString("topicTitle");
                        Log.e("ntitle", "" + ntitle);
                        temp.setDesp(c.getString("topicDesp"));
                        nDes = c.getString("topicDesp");
                        Log.e("nDes", "" + nDes);
                        temp.setImg(c.getString("topicImg"));
                        nImg = c.getString("topicImg");
                        Log.e("nImg", "" + nImg);
                        temp.setVideoUrl(c.getString("videoUrl"));
                        vId = c.getString("videoUrl");
                        Log.e("vId", "" + vId);
                        getset.add(temp);
                        Log.d("restaurant1", "" + guides);
                    }
                } catch (final JSONException e) {
                    DetailPage.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Json parsing error 1: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                DetailPage.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet!", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            WebView browser;
            // Wraps the raw nDes HTML in a page that pulls external Bootstrap and jQuery files, so
            // styling depends on network access. The img rule stretches embedded images to the
            // WebView width.
            String text1 = "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "  <title>Bootstrap Example</title>\n" +
                    "  <meta charset=\"utf-8\">\n" +
                    "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "  <link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css\">\n" +
                    "  <script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.2.0/jquery.min.js\"></script>\n" +
                    "  <script src=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/js/bootstrap.min.js\"></script>\n" +
                    "</head>\n" +
                    "<style text-align:justify type=\"text/css\">\n" +
                    "\timg{\n" +
                    "\t\twidth: 100%;\n" +
                    "\t}\n" +
                    "</style>\n" +
                    "<body>\n" +
                    "  \n" +
                    "<div class=\"container\" style=\"align:center;\">\n" +
                    "\t<div class=\"row\">\n" +
                    "\t\t<div class=\"col-md-12\">" + nDes + "</div>  \n" +
                    "\t</div>\n" +
                    "</div>\n" +
                    "</body>\n" +
                    "</html>";


            TextView title = (TextView) findViewById(R.id.txt_title);
            title.setText(ntitle);

            tf_que = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
            title.setTypeface(tf_que);

            browser = (WebView) findViewById(R.id.txt_des);
            // The style block is placed ahead of the page so the body background is transparent;
            // together with setBackgroundColor(TRANSPARENT), the activity background shows
            // through.
            String spanText = "<style>body{background:rgba(0,0,0,0) !important}</style>";
            browser.setBackgroundColor(Color.TRANSPARENT);
            // Passing the charset in the MIME type with a null encoding lets non-ASCII text in
            // nDes render as UTF-8.
            browser.loadData(spanText + text1, "text/html;charset=utf-8", null);

            ImageView iv = (ImageView) findViewById(R.id.img_des);
            // Picasso loads the image asynchronously and drops it into the view when ready. For
            // nImg "a.jpg" the request is the image_link string followed by "uploads/a.jpg".
            Picasso.with(DetailPage.this)
                    .load(getString(R.string.image_link) + "uploads/" + nImg)
                    .into(iv);
            Log.e("Img_des", "" + nImg);


            // Initialized again on every run of this task. The callback cues vId, which loads the
            // video without starting playback. Whatever the server sent in videoUrl is passed to
            // cueVideo, which expects a YouTube video id.
            youTubePlayerView.initialize(getString(R.string.youtube_key),
                    new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                            YouTubePlayer youTubePlayer, boolean b) {
                            youTubePlayer.cueVideo(vId);
                            player = youTubePlayer;
                            // Keeps isFullscreen in step with the player, so onBackPressed knows
                            // whether Back should leave fullscreen.
                            youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                                @Override
                                public void onFullscreen(boolean b) {
                                    isFullscreen = b;
                                }
                            });
                        }

                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                            Log.i("youtube errr", "" + result.name());
                            // Recoverable failures, such as a missing or outdated YouTube service,
                            // show the library's own resolution dialog with request code 1. Other
                            // failures only toast the result name.
                            if (result.isUserRecoverableError()) {
                                result.getErrorDialog(DetailPage.this, 1).show();
                            } else {
                                String error = result.toString();
                                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        }
    }

    /**
     * First load, started from onCreate. It blocks the screen with a non-cancelable "Loading"
     * dialog while the guide is fetched and parsed.
     */
    private class getList extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DetailPage.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            // Cleared on the background thread before parsing, so rows from an earlier fetch are
            // not kept.
            getset.clear();
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = getString(R.string.webservice) + "guidebyid?guideid=" + id;
            String jsonStr = sh.makeServiceCall(url);
            Log.d("urlqq", getString(R.string.webservice) + "guidebyid?guideid=" + id);
            Log.d("Response12344", "" + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    Log.d("success", "" + success);
                    JSONArray guides = jsonObj.getJSONArray("guide");
                    Log.e("guide", "" + guides);
                    for (int i = 0; i < guides.length(); i++) {
                        JSONObject c = guides.getJSONObject(i);
                        guidegetset temp = new guidegetset();
                        temp.setId(c.getString("topicId"));
                        id1 = c.getString("topicId");
                        Log.d("id1", "" + id1);
                        temp.setTitle(c.getString("topicTitle"));
                        ntitle = c.getString("topicTitle");
                        Log.e("ntitle", "" + ntitle);
                        temp.setDesp(c.getString("topicDesp"));
                        nDes = c.getString("topicDesp");
                        Log.e("nDes", "" + nDes);
                        temp.setImg(c.getString("topicImg"));
                        nImg = c.getString("topicImg");
                        Log.e("nImg", "" + nImg);
                        temp.setVideoUrl(c.getString("videoUrl"));
                        vId = c.getString("videoUrl");
                        Log.e("vId", "" + vId);
                        getset.add(temp);
                        Log.d("restaurant1", "" + guides);
                    }
                } catch (final JSONException e) {
                    DetailPage.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Json parsing error 1: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                DetailPage.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet!", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The title, description and image are filled only while the dialog is still showing;
            // getList1 fills the same views independently.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();


                WebView browser;
                String text1 = "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "  <title>Bootstrap Example</title>\n" +
                        "  <meta charset=\"utf-8\">\n" +
                        "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "  <link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css\">\n" +
                        "  <script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.2.0/jquery.min.js\"></script>\n" +
                        "  <script src=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/js/bootstrap.min.js\"></script>\n" +
                        "</head>\n" +
                        "<style text-align:justify type=\"text/css\">\n" +
                        "\timg{\n" +
                        "\t\twidth: 100%;\n" +
                        "\t}\n" +
                        "</style>\n" +
                        "<body>\n" +
                        "  \n" +
                        "<div class=\"container\" style=\"align:center;\">\n" +
                        "\t<div class=\"row\">\n" +
                        "\t\t<div class=\"col-md-12\">" + nDes + "</div>          \n" +
                        "\t</div>\n" +
                        "</div>\n" +
                        "</body>\n" +
                        "</html>";


                TextView title = (TextView) findViewById(R.id.txt_title);
                title.setText(ntitle);

                tf_que = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
                title.setTypeface(tf_que);

                browser = (WebView) findViewById(R.id.txt_des);
                String spanText = "<style>body{background:rgba(0,0,0,0) !important}</style>";
                browser.setBackgroundColor(Color.TRANSPARENT);
                browser.loadData(spanText + text1, "text/html;charset=utf-8", null);

                ImageView iv = (ImageView) findViewById(R.id.img_des);
                Picasso.with(DetailPage.this)
                        .load(getString(R.string.image_link) + "uploads/" + nImg)
                        .into(iv);
                Log.e("Img_des", "" + nImg);
            }
        }
    }

    /**
     * First comment load. It clears the shared getsetcomment in place and binds it with
     * LazyAdapter.
     */
    private class getListComment extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(String... arg0) {
            getsetcomment.clear();
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = getString(R.string.webservice) + "guidebyid?guideid=" + id;
            String jsonStr = sh.makeServiceCall(url);
            Log.d("Response123", "" + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    Log.d("success", "" + success);
                    JSONArray guides = jsonObj.getJSONArray("guide");
                    for (int i = 0; i < guides.length(); i++) {
                        JSONObject c = guides.getJSONObject(i);
                        JSONArray jsonArray1 = c.getJSONArray("comments");
                        Log.e("nCommnets", "" + jsonArray1);

                        for (int x = 0; x < jsonArray1.length(); x++) {
                            JSONObject j = jsonArray1.getJSONObject(x);

                            guidegetset temp1 = new guidegetset();
                            temp1.setId(c.getString("topicId"));

                            temp1.setTitle(c.getString("topicTitle"));
                            ntitle = c.getString("topicTitle");
                            Log.e("ntitle1", "" + ntitle);
                            temp1.setDesp(c.getString("topicDesp"));
                            nDes = c.getString("topicDesp");
                            Log.e("nDes1", "" + nDes);

                            temp1.setImg(c.getString("topicImg"));
                            nImg = c.getString("topicImg");
                            Log.e("nImg1", "" + nImg);
                            temp1.setVideoUrl(c.getString("videoUrl"));
                            temp1.setTotalcomments(c.getString("totalcomments"));
                            temp1.setUid(j.getString("userid"));
                            uid = j.getString("userid");
                            Log.e("uid1", "" + uid);
                            temp1.setCid(j.getString("commentid"));
                            cid = j.getString("commentid");
                            Log.e("Cid", "" + cid);
                            temp1.setTime(j.getString("time"));
                            temp1.setUname(j.getString("username"));
                            uname = j.getString("username");
                            Log.e("uname", "" + uname);
                            temp1.setComment(j.getString("comment"));
                            cmt = j.getString("comment");
                            Log.e("cmt", "" + cmt);

                            getsetcomment.add(temp1);
                        }
                        Log.d("restaurant1", "" + guides);
                    }
                } catch (final JSONException e) {
                    DetailPage.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                DetailPage.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet!", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            LazyAdapter lazy;
            // The dialog depends only on the "cmtD" value read in onCreate, so it appears whenever
            // this task finishes and that value is "cmt".
            if (Cmtdialog.equals("cmt")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(DetailPage.this);
                builder1.setMessage("Comment successfully added.");
                builder1.setCancelable(true);
                builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // Nothing to do here; an AlertDialog button dismisses the dialog by itself.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                lazy = new LazyAdapter(DetailPage.this, getsetcomment);
                lv.setAdapter(lazy);
            } else {
                lazy = new LazyAdapter(DetailPage.this, getsetcomment);
                lv.setAdapter(lazy);
            }
        }
    }

    /**
     * Same row binding as LazyAdapter1, used by getListComment.
     */
    public class LazyAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        private ArrayList<guidegetset> data;

        public LazyAdapter(Activity act, ArrayList<guidegetset> items) {
            activity = act;
            data = items;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.custom_list_comment, null);

            try {

                TextView txt_uname = (TextView) vi.findViewById(R.id.txt_uname);
                txt_uname.setText("" + data.get(position).getUname());

                TextView txt_comment = (TextView) vi.findViewById(R.id.txt_comment);
                txt_comment.setText("" + data.get(position).getComment());


            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            return vi;
        }
    }

    /**
     * Reads the Que rows for id1 on a background thread and then picks the button: no rows shows
     * unfav, one or more shows fav. For example, with id1 "12" and one stored row with topicId
     * "12", fgetset has size 1 and fav is shown.
     */
    private class Favourites extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            // Cleared first so the size check in onPostExecute counts only this query's rows.
            fgetset.clear();

            myDbHelper = new DBAdapter(DetailPage.this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            try {
                myDbHelper.openDataBase();

            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }

            db = myDbHelper.getReadableDatabase();
            // Any failure while querying is swallowed and leaves fgetset empty or partly filled,
            // so the page then shows the state for "not a favourite" or for the rows read so far.
            try {
                // String.valueOf on a null id1 yields "null", so before a guide has been parsed
                // the query matches topicId "null".
                cur = db.rawQuery("select * from Que where topicId=?;", new String[]{String.valueOf(id1)});
                Log.d("SIZWA", "" + cur.getCount());
                if (cur.getCount() != 0 && cur.moveToFirst()) {
                    do {
                        Favgetset obj = new Favgetset();
                        did = cur.getString(cur.getColumnIndex("id"));
                        tId = cur.getString(cur.getColumnIndex("topicId"));
                        tTitle = cur.getString(cur.getColumnIndex("topicTitle"));
                        tImg = cur.getString(cur.getColumnIndex("topicImg"));

                        obj.setDid(did);
                        obj.setDtId(tId);
                        obj.setDtTitle(tTitle);
                        obj.setDtImage(tImg);

                        fgetset.add(obj);

                    } while (cur.moveToNext());
                }
                cur.close();
                db.close();
                myDbHelper.close();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after the query, so the button visibility matches what the
            // table held at that moment.
            if (fgetset.size() == 0) {
                unfav.setVisibility(View.VISIBLE);
                fav.setVisibility(View.GONE);
            } else {
                unfav.setVisibility(View.GONE);
                fav.setVisibility(View.VISIBLE);
            }
        }
    }
}
