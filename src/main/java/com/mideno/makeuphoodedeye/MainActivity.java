/*
 * Runs the app's home screen: a topic list fetched from a web service, a search box, a navigation
 * drawer, ads and an about overlay that must be dismissed before the list can be used. onCreate
 * checks connectivity and then starts background tasks: Favourites reads saved topic ids from the
 * local SQLite table into vct, getList fetches topics into getset1 and binds a LazyAdapter to lv,
 * postData registers the device, and getAds stores an ad switch that later decides between banner
 * and interstitial. The tasks talk to the UI only through shared fields (getset1, vct, success,
 * status, regId, e_search, progressDialog), each written on a background thread and read in
 * onPostExecute or by click handlers on the main thread. Tapping a row opens DetailPage for that
 * topic, after an interstitial when ads are on, and drawer items open other screens or
 * send/share/rate intents.
 */
package com.mideno.makeuphoodedeye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the drawer's listener in onCreate, so drawer taps arrive in onDrawerItemSelected
 * and are routed by position in displayView.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener{

    /**
     * The one list view on the screen; each list task replaces its adapter instead of updating the
     * old one, and it stays disabled until the about overlay is dismissed.
     */
    ListView lv;
    /**
     * Cursor over the favourites table, assigned and closed inside Favourites.doInBackground.
     */
    Cursor cur=null;
    /**
     * Static, so other screens see the same lists. getset1 is set to the same object as getset in
     * onCreate; each list load then fills a new list under getset1.
     */
    public static ArrayList<guidegetset>getset,getset1, getsetFav;
    boolean connected=false;
    /**
     * Fields shared between the background tasks and the UI thread: success is written by getList
     * and getAds, status comes from the "ads" preference and then from getAds, e_search holds the
     * search text (URL-encoded in place by getListSearch), regId comes from preferences, and
     * responseStr holds the registration reply.
     */
    String did,tId,tTitle,tImg, status,success,msg,e_search,responseStr,android_id,cid,regId,id;
    String [] dataid   = {};
    Boolean isInternetPresent = false;
    private FragmentDrawer drawerFragment;
    DrawerLayout drawerLayout;
    EditText edt_search;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    WebView wb_about;
    RelativeLayout img_btn, can;
    ImageView iv_back,fav,unfav, icon;
    /**
     * Both are created, used and closed within a single Favourites run on its background thread.
     */
    DBAdapter myDbHelper;
    SQLiteDatabase db;
    /**
     * Interstitial created in onCreate, first loaded by showAd and reloaded after each close in
     * ClickEvent's listener.
     */
    InterstitialAd mInterstitialAd;
    RelativeLayout rl_dialoguser;
    View vi;
    Button i_can;
    /**
     * Topic ids read from the local favourites table; every adapter's getView checks each row id
     * against it with equals, so the id strings must match exactly, e.g. a stored "12" matches a
     * row id "12" but not "012".
     */
    Vector<String> vct;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    Toolbar mToolbar;
    TextView txt_title, txt_Guide;
    private String Error = null;
    Typeface tf_title,tf_que,tf_cmt;
    RelativeLayout menu,rl_main;
    /**
     * Created only when a network was present in onCreate, which is why onDestroy checks it for
     * null.
     */
    Handler handler;
    Runnable refresh;
    /**
     * HTML shown in the about overlay's web view through loadData.
     */
    String about = "<p style=\"text-align: center;\">" +
            "Welcome to" + "</p>\n" +
            "\n" +
            "<h1 style=\"text-align: center;\">"+"Eye Makeup for Hooded Eyes Guides"+"</h1>\n" +
            "\n" +

            "<p style=\"text-align: center;\">\n" +
            "\n" +
            "This Eye Makeup for Hooded Eyes Guides application is DIY self mastering app via detail by detail video lessons. You'd enjoy yourself freely exploring what you are looking to study by watching and follow. DIY is amazing!  Few situations are as attractive as emerging paint-splattered within the service area or damp with sweat through the herb garden after a tough day\u2019s work. On the other hand over and above helping you save money, Build-it-yourself jobs provide you real, hands-on ways to enable your dreams.\n" +
            "\n" +
            "Improved brain power: DIY-ing has been a terrific approach to obtain additional skills or expertise. No matter if looking at up on techniques on the internet or finding the fact that damaged equipment ticks, every single activity you undertake will instruct you on new things and better your problem-solving capabilities for chasing after your dreams.\n" +
            "\n" +
            "Illuminating self-discovery: From helping you to find out your natural skills directed you to your values and motivations, DIY-ing is a revealing approach to finding out what matters most to you. And additionally, Do-it-yourself assignments offer a good easy way to show your personality.\n" +
            "\n" +
            "Your best self: The most joyful and healthiest people maintain their minds and bodies active, and DIY tasks definitely are a wonderful way to do both. Using the services of your hands is an easy, organic method to get your heartbeat up-and who doesn\u2019t love that strengthening perception of crafting a specific thing without help?\n" +
            "\n" +
            "Richer associations: Few things bring people together just like shared hobbies, and Build-it-yourself plans promote these special relationships. Whether you take joy in grilling and cooking, composing or remodeling, chances are there's a great group of people which can give friendly relationship and support-an essential part of keeping your dreams on target.\n" +
            "\n" +
            "Newly found confidence: Amid life\u2019s uncertainties, DIY-ers rely much less on the goods, services and knowledge of other people. On the other hand, they find an exhilarating sensation of freedom from the new skills and confidence they've cultivated, a quality that propagates to all areas of life.\n" +
            "\n" +
            "This Eye Makeup for Hooded Eyes Guides application will reveals the latest info on eye makeup for hooded eyes.  Discover to do it by yourself very easily by viewing the presentation in videos. Enjoy ! you can expect to enjoy this Eye Makeup for Hooded Eyes Guides application and uncover straight answers which can help. Now it is the best time to master new stuff concerning eye makeup for hooded eyes. Just download and install playing the whole set of videos you would possibly interested in.\n" +
            "\n" +
            "Eye Makeup for Hooded Eyes Guides application is a free and very easy to use. Just tap on video list you are interested in and then you'll discover information you need and video involve with the subject prepared to play and watch. You can pick information you've got an interest by categories as well. "+ "  We do not own or host any of these videos. They are publicly available for everyone on YouTube.\n" +
            "\n" +
            "</p>";

    /**
     * Runs each time the activity becomes visible, so coming back from another screen or a dialog
     * hides the system bars again.
     */
    @Override
    protected void onStart(){
        super.onStart();
        setFullscreen(this);
    }

    /**
     * The order matters: cid and the list view are set before getList starts, because its
     * background work reads cid and its onPostExecute binds to lv.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only the unit id from resources is set here; the ad itself is requested by showAd near
        // the end of onCreate.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mToolbar =(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        vct=new Vector<String>();

        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Passes the drawer layout and toolbar so the drawer fragment can set up its toggle, then
        // registers this activity for item callbacks.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        img_btn= (RelativeLayout) findViewById(R.id.img_btn);
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.title));

        tf_title = Typeface.createFromAsset(getAssets(), "Lato-Black.ttf");
        txt_title.setTypeface(tf_title);

        icon=(ImageView)findViewById(R.id.img_m);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon);


        Bitmap circularBitmap = ImageConverter.getRoundedCornerBitmap(bitmap, 200);
        icon.setImageBitmap(circularBitmap);

        // The toolbar menu area opens the drawer from the left edge, the same drawer the fragment
        // toggle controls.
        img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // The device's secure ANDROID_ID setting; postData sends it as the deviceid field.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("android_id",""+ android_id);

        lv=(ListView)findViewById(R.id.list_main);
        edt_search= (EditText) findViewById(R.id.edt_search);

        Intent i=getIntent();
        // Category id from the launching screen; null when started without the extra, in which
        // case getList requests the unfiltered list.
        cid=i.getStringExtra("id");

        getset = new ArrayList<guidegetset>();
        // Aliasing: both names refer to one list. The adapter, the search task and nextPage all
        // read getset1.
        // Made before the list tasks start, which read cid and fill getset1.
        getset1=getset;

        //display data in listview
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so favourites, the list and registration are
        // all skipped and only a toast is shown; getAds below is still started.
        NetworkInfo nf=cn.getActiveNetworkInfo();
        if(nf != null)
        {
            Log.d("Check","1");
            // Created fresh right before Favourites fills it, so the task never adds to a list
            // left over from an earlier instance.
            getsetFav = new ArrayList<guidegetset>();
            // Since API 11, execute() queues tasks on one serial executor, so Favourites finishes
            // its database read before getList starts fetching.
            new Favourites().execute();

            new getList().execute();

            handler = new Handler();
            // keeps re-reading the stored registration id every 100 ms until onDestroy
            refresh = new Runnable() {
                public void run() {

                    // Reads the registration id from the "FireId" preferences; the default "" is
                    // used until another component stores a value under that key.
                    SharedPreferences asp12 = getSharedPreferences("FireId", MODE_PRIVATE);
                    regId = asp12.getString("sendRegistrationToServer", "");
                    Log.d("regid132",""+ regId);

                    handler.postDelayed(refresh, 100);
                }
            };

            // post runs the first read as soon as the main loop is free; each run then reschedules
            // itself 100 ms later.
            handler.post(refresh);

            // postData reads regId on its background thread, so it sends whatever value is there
            // at that moment; getAds posts again after a fresh read of the same preference.
            new postData().execute();
        }



        else{
            //Network Connection
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();


        }

        // Ad settings are requested even without a network; the task then only shows the
        // connection toast and saves the status it already holds.
        new getAds().execute();

        SharedPreferences ssp = getSharedPreferences("ads", MODE_PRIVATE);
        // The switch saved by a previous getAds run; the default "" matches neither "1" nor "0",
        // so no interstitial is shown on the very first launch until getAds has stored a value.
        status = ssp.getString("status", "");
        rl_dialoguser = (RelativeLayout)findViewById(R.id.rl_infodialog);

        // The "nm" flag in "profile" records the overlay state: "1" once the user has closed it,
        // "2" when drawer item 8 asks to show it again, "" before the first dismissal.
        SharedPreferences asp = getSharedPreferences("profile", MODE_PRIVATE);
        String uname = asp.getString("nm", "");

        // Disabled by default so every state except "1" ("2", "" or anything else) keeps the
        // overlay up and blocks search and list taps.
        edt_search.setEnabled(false);
        lv.setEnabled(false);
        Log.e("uname",""+uname);
        if(uname.equals("1"))
        {
            edt_search.setEnabled(true);
            lv.setEnabled(true);
            rl_dialoguser.setVisibility(View.GONE);
        }

        else if(uname.equals("2"))
        {
            edt_search.setEnabled(false);
            lv.setEnabled(false);
        }

        // Inflated with the overlay as parent only for layout parameters (attach is false); it is
        // attached explicitly by addView on the next step.
        try{
            vi= getLayoutInflater().inflate(R.layout.custom_about_us, rl_dialoguser, false);
        }catch (InflateException e){

        }
        catch (OutOfMemoryError e){

        }
        rl_dialoguser.addView(vi);

        rl_dialoguser.setAlpha(1);

        iv_back = (ImageView)vi.findViewById(R.id.img_back);
        iv_back.setAlpha(0.8f);
        wb_about = (WebView)vi.findViewById(R.id.wb_about);
        // loadData renders the about HTML string with the given MIME type and encoding.
        wb_about.loadData(about, "text/html", "UTF-8");

        // i_can lives in the activity layout while can lives in the inflated overlay; both close
        // the overlay with the same steps.
        i_can = (Button)findViewById(R.id.i_can);
        can = (RelativeLayout)vi.findViewById(R.id.can);
        // Closing persists "1" so later launches skip the overlay, enables search and list, and
        // detaches the rl_back view from whatever parent holds it.
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
                SharedPreferences.Editor edt = sp.edit();

                edt.putString("nm", "1");
                edt.commit();

                edt_search.setEnabled(true);
                lv.setEnabled(true);

                View myView = findViewById(R.id.rl_back);
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);

                iv_back = (ImageView)findViewById(R.id.img_back);
            }
        });
        // Same dismissal as the overlay's own close area: save "1", enable the controls, remove
        // rl_back from its parent.
        i_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
                SharedPreferences.Editor edt = sp.edit();

                edt.putString("nm", "1");
                edt.commit();

                edt_search.setEnabled(true);
                lv.setEnabled(true);

                View myView = findViewById(R.id.rl_back);
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);

                iv_back = (ImageView)findViewById(R.id.img_back);
            }
        });



        // Starts loading the interstitial early so it can be ready by the first row tap;
        // ClickEvent then attaches the list's click handler.
        showAd();
        ClickEvent();

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Only an emptied box does anything here: clearing "liner" to "" reruns getList and
            // restores the full or category list, while typing itself never searches.
            @Override
            public void afterTextChanged(Editable s) {
                e_search = s.toString();

                if (e_search.length() == 0) {
                    Error = null;
                    if (e_search.equals("")) {
                        new getList().execute();
                    }

                }
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The search key replaces the list with server results for the box's current text;
                // other editor actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Error = null;
                    e_search = edt_search.getText().toString();
                    new getListSearch().execute();

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Reads the registration id from the "ah_firebase" preferences, with null as the default, and
     * then posts the device registration with it.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        regId = pref.getString("regId", null);

        Log.e("Fregid: ", "" + regId);

        new postData().execute();
    }

    /**
     * Attaches the row click handler; positions refer to the list that getset1 holds when the tap
     * happens.
     */
    public void ClickEvent(){

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                // With ads on ("1") and an ad loaded, navigation waits for the interstitial to
                // close, and the next ad is loaded, without this listener, only after a close. Any
                // other status, or an ad still loading, opens the detail page directly.
                if(status.equals("1") && mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            nextPage(position);
                            // Swapping in an empty listener stops a later close from navigating
                            // again for this tap's position; the reload prepares an ad for the
                            // next tap.
                            mInterstitialAd.setAdListener(new AdListener(){});
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        // A failed load also navigates, so the tap still opens the detail page.
                        @Override
                        public void onAdFailedToLoad(int i){
                            nextPage(position);
                        }
                    });
                }
                else
                {
                    nextPage(position);
                }

            }
        });
    }

    /**
     * Stores two preference flags and opens DetailPage, passing everything as strings: for
     * position 4 the extras are id = that topic's id, checkCmt = "1" and position = "4".
     */
    private void nextPage(int position)
    {
        SharedPreferences sp = getSharedPreferences("video", MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();

        edt.putString("nm", "3");
        edt.commit();

        SharedPreferences sp1 = getSharedPreferences("cmm", MODE_PRIVATE);
        SharedPreferences.Editor edt1 = sp1.edit();

        edt1.putString("cmtD", "cmt1");
        edt1.commit();

        Intent i=new Intent(MainActivity.this,DetailPage.class);
        // getset1.get(position) looks up the topic in the list the latest list task built, which
        // is the list the current adapter was given.
        i.putExtra("id",""+ getset1.get(position).getId());
        i.putExtra("checkCmt","1");
        i.putExtra("position",""+position);
        startActivity(i);
    }

    /**
     * Requests an interstitial with a default ad request; isLoaded in ClickEvent is false until
     * this completes.
     */
    private void showAd(){
        AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(request);
    }

    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Removing the callbacks ends the self-rescheduling refresh loop; otherwise it would keep
     * running every 100 ms and keep this activity reachable after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(refresh);
        }
    }

    /**
     * Reads every row of the local Que table on a background thread into getsetFav, then copies
     * each row's topic id into vct on the main thread for the row icons.
     */
    private class Favourites extends AsyncTask<String,Integer,Integer>
    {
        @Override
        protected void onPreExecute()
        {

            super.onPreExecute();

        }
        @Override
        protected Integer doInBackground(String... params)
        {

            // Database creation and opening errors are only printed; the read below still runs and
            // any failure there is swallowed by the catch.
            myDbHelper = new DBAdapter(MainActivity.this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }

            db = myDbHelper.getReadableDatabase();

            try{
                cur = db.rawQuery(
                        "select * from Que;", null);

                Log.e("guide12", "select * from Que;");
                Log.d("SIZWA",""+ cur.getCount());

                // An empty table skips the loop, leaving getsetFav empty and vct unchanged;
                // moveToFirst also guards against an unreadable first row.
                if (cur.getCount() != 0) {

                    if (cur.moveToFirst()) {
                        do {
                            guidegetset obj=new guidegetset();
                            // Columns are looked up by name; a missing column gives index -1,
                            // getString then throws, and the catch ends the read with only the
                            // rows already added.
                            did = cur.getString(cur.getColumnIndex("id"));
                            Log.e("did", "" + did);
                            tId = cur.getString(cur.getColumnIndex("topicId"));
                            Log.e("tId", "" + tId);
                            tTitle = cur.getString(cur.getColumnIndex("topicTitle"));
                            Log.e("tTitle", "" + tTitle);
                            tImg = cur.getString(cur.getColumnIndex("topicImg"));
                            Log.e("tImg", "" + tImg);

                            obj.setDatabaseId(did);
                            obj.setTopid(tId);
                            obj.setTitle(tTitle);
                            obj.setImg(tImg);
                            getsetFav.add(obj);

                        } while (cur.moveToNext());
                    }
                }

                // Cursor, database and helper are closed after the loop, in the same try block as
                // the read.
                cur.close();
                db.close();
                myDbHelper.close();

            }

            catch(Exception e) {
            }

            return null;
        }
        /**
         * Runs on the main thread, so vct is only changed here and not from the background thread.
         */
        protected void onPostExecute(Integer result)
        {
            Log.d("checkSize",""+ getsetFav);

            // Ids are appended to vct, not replacing it; a duplicate id changes nothing for the
            // contains checks in the adapters.
            for(int k=0;k<getsetFav.size();k++)
            {
                Log.e("getsetFav",""+getsetFav.size());

                String id=getsetFav.get(k).getTopid();
                Log.d("sfcs",""+id);
                vct.add(id);
                Log.d("vct",""+vct.size());

            }
        }
    }

    /**
     * Runs the server-side search for e_search, fills a new getset1 and binds it to lv behind a
     * modal progress dialog.
     */
    private class getListSearch extends AsyncTask<String,Integer,Integer>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Stored in the shared field that getList also uses, so the dialog of the most recent
            // task is the one onPostExecute checks.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected Integer doInBackground(String... params)
        {
            // A new list is filled, so the adapter keeps its rows until onPostExecute binds this
            // one.
            getset1 = new ArrayList<guidegetset>();
            try {
                // URLEncoder turns spaces into "+", so they are rewritten as "%20": "red liner"
                // becomes "red%20liner". The fallback only replaces spaces. The box text is read
                // again on every search key press, so an earlier encoding is not applied twice.
                e_search=URLEncoder.encode(e_search, "UTF-8").replace("+","%20");
            } catch (UnsupportedEncodingException e) {
                e_search=e_search.replace(" ","%20");
            }
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(getString(R.string.webservice)+"guide_search?string="+ e_search);
            Log.d("Response123", "" + jsonStr);
            Log.d("Link11", getString(R.string.webservice)+"guide_search?string="+ e_search);

            if (jsonStr != null) {
                try {
                    // The reply must be a JSON array whose first object holds a "guidelist" array;
                    // unlike getList, no success flag is checked here.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    Log.d("success",""+ success);
                    JSONArray guides = jsonObj.getJSONArray("guidelist");
                    for (int i = 0; i < guides.length(); i++) {
                        JSONObject c = guides.getJSONObject(i);
                        final guidegetset temp = new guidegetset();

                        // Every item needs all six keys; a missing key makes getString throw,
                        // which keeps the rows parsed so far and shows the no-data dialog.
                        temp.setId(c.getString("topicId"));
                        id = c.getString("topicId");
                        Log.d("id2",""+ id);
                        temp.setTitle(c.getString("topicTitle"));
                        temp.setDesp(c.getString("topicDesp"));
                        temp.setImg(c.getString("topicImg"));
                        temp.setVideoUrl(c.getString("videoUrl"));
                        temp.setTotalcomments(c.getString("totalcomments"));

                        getset1.add(temp);

                        Log.d("restaurant1",""+ guides);

                    }
                } catch (final JSONException e) {
                    // The dialog is built on the UI thread because doInBackground runs on a worker
                    // thread and cannot touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle(getString(R.string.error));
                            builder.setMessage(getString(R.string.no_data_found));
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.cancel), null);
                            builder.show();
                        }

                    });

                }

            } else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please Check Your Internet!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
        protected void onPostExecute(Integer result)
        {

            // The adapter is bound only while the dialog is showing; the dialog is not
            // cancellable, so the user cannot dismiss it first.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                LazyAdapter lazy = new LazyAdapter(MainActivity.this, getset1);
                lv.setAdapter(lazy);
            }
        }
        /**
         * Draws rows from the list passed in; getItem and getItemId both return the position, and
         * the click handler reads getset1 directly instead.
         */
        public class LazyAdapter extends BaseAdapter {

            private Activity activity;
            private ArrayList<guidegetset> data;
            private LayoutInflater inflater = null;

            public LazyAdapter(Activity a, ArrayList<guidegetset> d) {
                activity = a;
                data = d;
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

            /**
             * Reuses convertView when the list offers one and only inflates a new row otherwise;
             * the fields are overwritten on every call, so reused rows show the current data.
             */
            public View getView(final int position, View convertView, ViewGroup parent) {
                View vi = convertView;
                if (convertView == null)
                    vi = inflater.inflate(R.layout.custom_list_main, null);

                try {
                    TextView first = (TextView) vi.findViewById(R.id.que_txt);
                    first.setText(""+data.get(position).getTitle());
                    tf_que = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
                    first.setTypeface(tf_que);

                    TextView second = (TextView)vi.findViewById(R.id.cmt_txt) ;
                    second.setText(""+data.get(position).getTotalcomments()+" comments");
                    tf_cmt = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
                    second.setTypeface(tf_cmt);


                    fav= (ImageView) vi.findViewById(R.id.fav);
                    unfav=(ImageView)vi.findViewById(R.id.unfav);

                    // The filled heart shows when the row's topic id is in vct, the outline heart
                    // otherwise; exactly one of the two is visible.
                    if( vct.contains(data.get(position).getId()))
                    {
                        Log.d("yes", "ok");
                        unfav.setVisibility(View.GONE);
                        fav.setVisibility(View.VISIBLE);
                    }
                    else {
                        Log.d("No", "ok1");
                        unfav.setVisibility(View.VISIBLE);
                        fav.setVisibility(View.GONE);
                    }

                    ImageView iv = (ImageView) vi.findViewById(R.id.que_img);

                    // The image URL is the image_link resource, then "uploads/", then the row's
                    // file name; Picasso loads it into the row's image view.
                    Picasso.with(activity).load(getString(R.string.image_link)+"uploads/"+data
                            .get(position).getImg())
                            .into(iv);


                    Log.e("Image",""+data.get(position).getImg());
                }
                catch (StringIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){

                }
                return vi;
            }

        }

    }

    /**
     * Loads topics, filtered by category when the launching intent carried an "id" extra. The list
     * starts empty, so an emptied search shows the whole list once.
     */
    private class getList extends AsyncTask<String,Integer,Integer>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected Integer doInBackground(String... params)
        {
            // A new list object, so the adapter bound earlier keeps its own rows until
            // onPostExecute binds this one.
            getset1 = new ArrayList<guidegetset>();
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr;

            // With a category id the request adds "category=" + cid; without one it asks for the
            // whole list.
            if (cid != null) {
                jsonStr = sh.makeServiceCall(getString(R.string.webservice)+"guidelist?category="+cid);
            }
            else {
                jsonStr = sh.makeServiceCall(getString(R.string.webservice)+"guidelist");
            }

            Log.d("Response", "" + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    // success decides the branch: "1" fills the list, "0" keeps the server's
                    // message, and any other value leaves the list empty with no message.
                    success = jsonObj.getString("success");

                    Log.d("success",""+ success);
                    if(success.equals("1") ) {

                        JSONArray guides = jsonObj.getJSONArray("guidelist");
                        for (int i = 0; i < guides.length(); i++) {
                            JSONObject c = guides.getJSONObject(i);
                            final guidegetset temp = new guidegetset();

                            temp.setId(c.getString("topicId"));
                            id = c.getString("topicId");
                            Log.d("id123",""+ id);
                            temp.setTitle(c.getString("topicTitle"));
                            temp.setDesp(c.getString("topicDesp"));
                            temp.setImg(c.getString("topicImg"));
                            temp.setVideoUrl(c.getString("videoUrl"));
                            temp.setTotalcomments(c.getString("totalcomments"));

                            getset1.add(temp);
                            Log.d("restaurant1",""+ guides);

                        }
                    }
                    else if(success.equals("0")) {
                        msg = jsonObj.getString("message");

                    }
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please Check Your Internet!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
        /**
         * Binds the new list only for "1" and toasts the server message for "0"; both happen only
         * if the progress dialog is still showing.
         */
        protected void onPostExecute(Integer result)
        {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                if ("1".equals(success)) {

                    final LazyAdapter lazy = new LazyAdapter(MainActivity.this, getset1);
                    lv.setAdapter(lazy);
                } else if ("0".equals(success)) {
                    Toast.makeText(MainActivity.this,""+msg,Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Same row drawing as the search adapter, without setting the row typefaces.
         */
        public class LazyAdapter extends BaseAdapter {

            private Activity activity;
            private ArrayList<guidegetset> data;
            private LayoutInflater inflater = null;

            public LazyAdapter(Activity a, ArrayList<guidegetset> d) {
                activity = a;
                data = d;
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
                    vi = inflater.inflate(R.layout.custom_list_main, null);

                Log.d("vct12",""+ vct.size());
                try {
                    TextView first = (TextView) vi.findViewById(R.id.que_txt);
                    first.setText(""+data.get(position).getTitle());

                    TextView second = (TextView)vi.findViewById(R.id.cmt_txt) ;
                    second.setText(""+data.get(position).getTotalcomments()+" comments");

                    fav= (ImageView) vi.findViewById(R.id.fav);
                    unfav=(ImageView)vi.findViewById(R.id.unfav);

                    Log.d("idsadsa",""+data.get(position).getId());

                    if( vct.contains(data.get(position).getId()))
                    {
                        Log.d("yes", "ok");
                        unfav.setVisibility(View.GONE);
                        fav.setVisibility(View.VISIBLE);
                    }
                    else {
                        Log.d("No", "ok1");
                        unfav.setVisibility(View.VISIBLE);
                        fav.setVisibility(View.GONE);
                    }

                    ImageView iv = (ImageView) vi.findViewById(R.id.que_img);

                    Picasso.with(activity).load(getString(R.string.image_link)+"uploads/"+data
                            .get(position).getImg())
                            .into(iv);


                    Log.e("Image",""+data.get(position).getImg());
                }
                catch (StringIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){

                }
                return vi;
            }

        }
    }

    /**
     * Always fetches the unfiltered list, emptying getset1 in place first, and binds it without a
     * progress dialog or a success check.
     */
    private class getList1 extends AsyncTask<String,Integer,Integer>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(String... params)
        {
            getset1.clear();
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(getString(R.string.webservice)+"guidelist");
            Log.d("Response", "" + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    Log.d("success",""+ success);
                    JSONArray guides = jsonObj.getJSONArray("guidelist");
                    for (int i = 0; i < guides.length(); i++) {
                        JSONObject c = guides.getJSONObject(i);
                        guidegetset temp = new guidegetset();

                        temp.setId(c.getString("topicId"));
                        id = c.getString("topicId");
                        Log.d("id",""+ id);
                        temp.setTitle(c.getString("topicTitle"));
                        temp.setDesp(c.getString("topicDesp"));
                        temp.setImg(c.getString("topicImg"));
                        temp.setVideoUrl(c.getString("videoUrl"));
                        temp.setTotalcomments(c.getString("totalcomments"));

                        getset1.add(temp);

                        Log.d("restaurant1",""+ guides);

                    }
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please Check Your Internet!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
        protected void onPostExecute(Integer result)
        {
            LazyAdapter lazy = new LazyAdapter(MainActivity.this, getset1);
            lv.setAdapter(lazy);
        }
        public class LazyAdapter extends BaseAdapter {

            private Activity activity;
            private ArrayList<guidegetset> data;
            private LayoutInflater inflater = null;

            public LazyAdapter(Activity a, ArrayList<guidegetset> d) {
                activity = a;
                data = d;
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
                    vi = inflater.inflate(R.layout.custom_list_main, null);

                Log.d("vct12",""+ vct.size());
                try {
                    TextView first = (TextView) vi.findViewById(R.id.que_txt);
                    first.setText(""+data.get(position).getTitle());

                    TextView second = (TextView)vi.findViewById(R.id.cmt_txt) ;
                    second.setText(""+data.get(position).getTotalcomments()+" comments");

                    fav= (ImageView) vi.findViewById(R.id.fav);
                    unfav=(ImageView)vi.findViewById(R.id.unfav);

                    if( vct.contains(data.get(position).getId()))
                    {
                        Log.d("yes", "ok");
                        unfav.setVisibility(View.GONE);
                        fav.setVisibility(View.VISIBLE);
                    }
                    else {
                        Log.d("No", "ok1");
                        unfav.setVisibility(View.VISIBLE);
                        fav.setVisibility(View.GONE);
                    }

                    ImageView iv = (ImageView) vi.findViewById(R.id.que_img);

                    Picasso.with(activity).load(getString(R.string.image_link)+"uploads/"+data
                            .get(position).getImg())
                            .into(iv);


                    Log.e("Image",""+data.get(position).getImg());
                }
                catch (StringIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){

                }
                return vi;
            }

        }

    }

    /**
     * Fetches the ad switch for Android; the reply's first object supplies success and status.
     */
    private class getAds extends AsyncTask<String,Integer,Integer>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(String... params)
        {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr;

            // Uses the same HttpHandler call as the list tasks; a null reply goes to the internet
            // toast.
            jsonStr = sh.makeServiceCall(getString(R.string.webservice)+"ad?device=android");

            Log.d("Response", "" + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    success = jsonObj.getString("success");
                    status = jsonObj.getString("status");

                    Log.d("success",""+ success);
                    Log.d("status",""+ status);

                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please Check Your Internet!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
        /**
         * Saves status so the next onCreate reads it at startup; when the fetch failed, the value
         * it already held is stored again.
         */
        protected void onPostExecute(Integer result)
        {

            Log.d("ssss",""+ status);
            SharedPreferences asp = getSharedPreferences("ads", MODE_PRIVATE);
            SharedPreferences.Editor edta = asp.edit();

            edta.putString("status", status);
            edta.commit();

            Log.d("sstus", "" + status);

            // "1" loads the banner and, after reading the registration id again, posts the device
            // registration a second time; "0" hides the banner; any other value leaves the banner
            // view without a request.
            if(status.equals("1")) {

                AdView mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                SharedPreferences asp123 = getSharedPreferences("FireId", MODE_PRIVATE);
                regId = asp123.getString("sendRegistrationToServer", "");
                Log.d("regid132", "" + regId);
                new postData().execute();
            }
            else if(status.equals("0")){

                findViewById(R.id.adView).setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Positions 1 to 8 open a screen, start an intent or show a dialog; position 0 and any other
     * value fall to default and do nothing.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        @SuppressWarnings("unused")
        String title = getString(R.string.app_name);
        switch (position) {
           case 1:
                Intent c=new Intent(MainActivity.this, Category.class);
                startActivity(c);
                break;

            case 2:
                Intent f=new Intent(MainActivity.this, FavoriteActivity.class);
                startActivity(f);
                break;

            case 3:
                // The message/rfc822 type makes the chooser offer mail apps, with the recipient
                // from the email string resource and a fixed subject.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String []{getString(R.string.email)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Guide Spotify-Feedback");
                startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
                break;

            case 4:
                AlertDialog.Builder alert=new AlertDialog.Builder(this);
                alert.setTitle("Please Rate Us");
                alert.setMessage("Thanks for using the application. If you like Guide Spotify please rate us! Your feedback is important for us!");
                alert.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Builds the store page address from this app's package name written out
                        // as a literal.
                        String url = "https://play.google.com/store/apps/details?id="+"com.mideno.makeuphoodedeye";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });

                alert.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                        // MainActivity in the task when this one starts.
                        Intent i=new Intent(MainActivity.this,MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);

                    }
                });

                alert.show();
                break;

            case 5:
                // Shares plain text containing the store address built from getPackageName, so the
                // link follows the installed package.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                String sAux = "\nInstall Aplication \n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                i.setType("text/plain");
                startActivity(i);
                break;

            case 6:
                Intent o=new Intent(MainActivity.this, Our_Best_AppActivity.class);
                startActivity(o);
                break;

            case 7:
                Intent s=new Intent(MainActivity.this, SetttingActivity.class);
                startActivity(s);
                break;

            case 8:

                // Setting "2" and starting a new MainActivity brings back the about overlay, with
                // search and list disabled until it is closed again.
                SharedPreferences asp = getSharedPreferences("profile", MODE_PRIVATE);
                SharedPreferences.Editor edt = asp.edit();

                edt.putString("nm", "2");
                edt.commit();

                Intent a=new Intent(MainActivity.this, MainActivity.class);
                startActivity(a);
                break;

            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Back never leaves the screen directly; a dialog that cannot be cancelled offers three
     * choices. Rate and no both end with finishAffinity, closing this task's activities, while
     * later opens Our_Best_AppActivity and leaves this screen in place.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Thanks :)")
                .setMessage(getString(R.string.rate_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.rate_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        // NEW_TASK and CLEAR_TOP launch the store page as its own task, and
                        // finishAffinity on the next line then closes this app's activities.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finishAffinity();

                    }
                })
                .setNegativeButton(getString(R.string.rate_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finishAffinity();
                    }
                })
                .setNeutralButton(getString(R.string.rate_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startActivity(new Intent(getApplicationContext(),
                                Our_Best_AppActivity.class));
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Keeps the window in fullscreen. The listener restores the same flags whenever the system
     * reports the fullscreen flag cleared, for example after the user reveals the system bars.
     */
    protected static void setFullscreen(Activity activity) {
        // Hides both system bars and lays content out beneath them; IMMERSIVE_STICKY lets a swipe
        // show the bars only briefly.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        final View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Bit test on the reported flags: when the FULLSCREEN bit is 0, for example
                // because the user revealed the bars, the full flag set is applied again.
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }

        });
    }

    /**
     * Posts the device registration as a multipart form with deviceid, registrationid and
     * device=android to the webservice's deviceregistration endpoint; the reply is only logged.
     */
    private class postData extends AsyncTask<String,Integer,Integer>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(String... params)
        {
            HttpClient httpClient = new DefaultHttpClient();

            Log.e("android_id123",""+ android_id);
            Log.d("regid13243",""+ regId);

            HttpEntity httpEntity = MultipartEntityBuilder.create()
                    .addTextBody("deviceid",""+android_id)
                    .addTextBody("registrationid",""+ regId)
                    .addTextBody("device", "android")
                    .build();

            Log.e("httpEntity",""+ httpEntity);

            HttpPost httpPost = new HttpPost(getString(R.string.webservice)+"deviceregistration?");
            httpPost.setEntity(httpEntity);

            Log.e("httpPost",""+ httpPost);

            HttpResponse response = null;
            try {
                // A network failure leaves response null; the next line then skips reading, so
                // responseStr keeps its previous value.
                response = httpClient.execute(httpPost);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpEntity result = response != null ? response.getEntity() : null;
            Log.e("result",""+ result);
            if (result != null)
                try {
                    // The reply body is trimmed before it is logged.
                    responseStr = EntityUtils.toString(result).trim();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            Log.e("Response1",""+ responseStr);
            return null;
        }
        protected void onPostExecute(Integer result)
        {
            Log.e("Response3",""+responseStr);
        }
    }


    }
