/*
 * Shows the guide topics of one category as a list, with a search box, a navigation drawer, ads
 * and a favourite marker on each row. onCreate reads the category id, title and ad flag from the
 * launching intent. It then starts Favourites, which reads saved topic ids from the local database
 * into vct, and getList, which fetches the category's topics from the web service into the static
 * getset1 and binds them. The keyboard's search action runs getListSearch, which replaces getset1
 * with matching topics, and emptying the box runs getList again. Tapping a row may first show a
 * loaded interstitial; nextPage then opens DetailPage for that row.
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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ImageButton;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener so FragmentDrawer can report picks through onDrawerItemSelected;
 * setDrawerListener(this) in onCreate makes that link.
 */
public  class CategoryList extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener{
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Static fields, so every instance of this screen shares them and other classes can read them.
     * getset1 is replaced by each list task and indexed by nextPage, and getsetFav collects the
     * favourite rows read by Favourites.
     */
    public static ArrayList<guidegetset> getset,getset1,getsetFav;
    String cid,did,id,tId,tTitle,tImg,android_id,regId,status;
    TextView txt_Guide,txt_title;
    ProgressDialog progressDialog = null;
    ListView lv;
    EditText edt_search;
    Typeface tf_que,tf_cmt,tf_title;
    /**
     * Topic ids of saved favourites, filled in Favourites.onPostExecute on the main thread and
     * checked by getList's adapter each time a row is drawn, to pick the fav or unfav icon.
     */
    Vector<String> vct;
    String success,e_search,name;
    private String Error = null;
    String msg;
    String responseStr;
    RelativeLayout menu,can,img_btn,rl_dialoguser,rl_main;
    Button i_can;
    ImageView fav,unfav,iv_back;
    Cursor cur = null;
    DBAdapter myDbHelper;
    SQLiteDatabase db;
    WebView wb_about;
    View vi;
    private FragmentDrawer drawerFragment;
    Toolbar mToolbar;
    boolean connected = false;
    DrawerLayout drawerLayout;
    ImageButton btn_drawer;
    AdView adView;
    InterstitialAd ad;
    String[] dataid = new String[]{};


    @Override
    protected void onStart() {
        super.onStart();
        // Called in both onStart and onResume, so fullscreen mode is applied again each time the
        // screen comes back to the front, not only on first start.
        MainActivity.setFullscreen(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.setFullscreen(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        adView = (AdView)findViewById(R.id.adView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // setUp receives the drawer layout and the toolbar that was made the action bar just
        // above, and setDrawerListener routes item picks to onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        vct = new Vector<>();

        btn_drawer = (ImageButton)findViewById(R.id.btn_drawer);
        // Both views start hidden; the img_btn listener below is still set and opens the drawer
        // from the left edge once img_btn is visible.
        btn_drawer.setVisibility(View.GONE);
        img_btn = (RelativeLayout)findViewById(R.id.img_btn);
        img_btn.setVisibility(View.GONE);

        txt_title = (TextView)findViewById(R.id.txt_title);
        tf_title = Typeface.createFromAsset(getAssets(),"Lato-Black.ttf");
        txt_title.setTypeface(tf_title);

        img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        lv = (ListView)findViewById(R.id.list_main);
        edt_search = (EditText)findViewById(R.id.edt_search);

        Intent i = getIntent();
        // cid selects which category getList asks the web service for. name is shown as the title
        // and passed on to DetailPage. adState gates ad loading in showAd and the interstitial
        // branch in ClickEvent.
        cid = i.getStringExtra("cid");
        name = i.getStringExtra("Name");

        status=i.getStringExtra("adState");
        Log.e("namssss", ""+i.getStringExtra("Name"));
        txt_title.setText(name);

        getset = new ArrayList<>();
        // getset1 is this screen's own list, so the new lists that getList and getListSearch fill
        // leave MainActivity's rows alone; the position passed to DetailPage indexes this list.
        getset1 = getset;

        getsetFav = new ArrayList<>();
        // Favourites and getList both start here. vct is filled only in Favourites.onPostExecute,
        // and getList's adapter checks vct whenever a row is drawn, so rows drawn after that point
        // show the matching icon.
        new Favourites().execute();

        new getList().execute();
        // The row click handler is registered once. It reads getset1 at click time, so it follows
        // whichever list the last task stored there.
        ClickEvent();

        //search

        edt_search.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {



            }

            public void afterTextChanged(Editable s) {

                // While typing, only an emptied box causes an action: clearing the text resets
                // Error and reloads the whole category with getList. Non-empty text does nothing
                // here; a search waits for the keyboard's search action below.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action starts getListSearch, with e_search read fresh from
                // the box. Returning true consumes the action; any other action returns false, so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Error = null;
                    e_search = edt_search.getText().toString();
                    new getListSearch().execute();
                    handled = true;
                }
                return handled;
            }
        });
        showAd();

    }

    private void showAd() {

        // With adState "1", one AdRequest loads both the banner and a new interstitial. With any
        // other value, ad stays null and the banner gets no request.
        if(status.equals("1")){
            ad = new InterstitialAd(this);
            ad.setAdUnitId(getString(R.string.interstitial));
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            ad.loadAd(request);
        }
    }

    /**
     * Attaches the list's item click handler; each tap either goes through the interstitial or
     * calls nextPage directly with the tapped row's position.
     */
    public void ClickEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // This branch needs ad, which showAd creates only when status is "1", and an ad
                // that has loaded; else the page opens at once. The listener is set after show()
                // and replaced on every click, so it always carries the latest position.
                if(status.equals("1") && ad.isLoaded()){
                    ad.show();
                    ad.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            nextPage(position);
                            // A new interstitial is requested after each close, so the next item
                            // click has an ad ready; its load reports to no listener of this tap.
                            ad.setAdListener(new AdListener(){});
                            ad.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            nextPage(position);
                        }
                    });
                }else{
                    nextPage(position);
                }
            }
        });
    }
    private void nextPage(int position){
        // Before the detail screen opens, "nm" = "3" is written into the "video" preferences and
        // "cmtD" = "cmt1" into "cmm". commit writes synchronously, so both values are stored
        // before startActivity runs.
        SharedPreferences sp=getSharedPreferences("video",MODE_PRIVATE);
        SharedPreferences.Editor edt=sp.edit();
        edt.putString("nm","3");
        edt.commit();

        SharedPreferences sp1=getSharedPreferences("cmm",MODE_PRIVATE);
        SharedPreferences.Editor edt1=sp1.edit();
        edt1.putString("cmtD","cmt1");
        edt1.commit();

        Intent i = new Intent(this, DetailPage.class);
        // position is the ListView row, so it indexes getset1 only while the bound adapter holds
        // that same list. For example, tapping the third row sends position "2" and the id from
        // getset1.get(2). Every extra is sent as a String built with "" + value.
        i.putExtra("id", "" + getset1.get(position).getId());
        i.putExtra("checkCmt", "2");
        i.putExtra("cid", "" + cid);
        i.putExtra("Name", "" + name);
        i.putExtra("position", "" + position);
        startActivity(i);
    }


    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Maps a drawer position to an action. Positions 1 to 8 each start another screen, a chooser
     * or a dialog, and any other position falls to default and does nothing.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);

        switch (position) {
            case 1:
                Intent c = new Intent(this,Category.class);
                startActivity(c);
                break;

            case 2:
                Intent f = new Intent(this, FavoriteActivity.class);
                startActivity(f);
                break;

            case 3:
                // ACTION_SEND with type message/rfc822 targets mail apps. The chooser lets the
                // user pick one, with the recipient taken from R.string.email and a fixed subject.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{getString(R.string.email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Guide Spotify-Feedback");
                startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
                break;

            case 4:
                AlertDialog.Builder alert = new AlertDialog.Builder(CategoryList.this);
                alert.setTitle("Please Rate Us");
                alert.setMessage("Thanks for using the application. If you like Guide Spotify please rate us! Your feedback is important for us!");
                alert.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The positive button opens the store listing by URL. The negative button
                        // returns to MainActivity, where FLAG_ACTIVITY_CLEAR_TOP closes the
                        // activities above it if it is already in the task.
                        String url = "https://play.google.com/store/apps/details?id=com.mideno.makeuphoodedeye";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });


                alert.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(CategoryList.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
                alert.show();
                break;


            case 5:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                String sAux = "\nInstall Aplication \n\n";
                // The shared text is a short line followed by a store URL built from
                // getPackageName(), so it matches the installed package.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;

            case 6:
                Intent o = new Intent(this, Our_Best_AppActivity.class);
                startActivity(o);
                break;

            case 7:
                Intent s = new Intent(this, SetttingActivity.class);
                startActivity(s);
                break;

            case 8:
                // Writes "nm" = "2" into the "profile" preferences, then opens MainActivity with
                // no extra flags.
                SharedPreferences.Editor edt=getSharedPreferences("profile",MODE_PRIVATE).edit();
                edt.putString("nm","2");
                edt.commit();
                Intent a=new Intent(this,MainActivity.class);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Runs the keyword search. onPreExecute shows a non-cancelable dialog, doInBackground fetches
     * and parses off the main thread, and onPostExecute dismisses the dialog and binds the result.
     */
    private class getListSearch extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CategoryList.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {

            // A new list under the name getList uses; a search replaces the category items, and
            // they come back only when the text box is emptied and getList runs again. The bound
            // adapter keeps its rows until onPostExecute binds this list.
            getset1 = new ArrayList<>();

            // Encoded as in MainActivity: "hooded eye" becomes "hooded%20eye", "&" becomes "%26".
            try {
                e_search=URLEncoder.encode(e_search, "UTF-8").replace("+","%20");
            } catch (UnsupportedEncodingException e) {
                e_search=e_search.replace(" ","%20");
            }

            HttpHandler sh = new HttpHandler();

            // For example, a search for "lash glue" requests a URL ending in
            // "guide_search?string=lash%20glue". e_search now holds the encoded form; the editor
            // listener reads it from the box again before each search, so text is not encoded
            // twice.
            String jsonStr = sh.makeServiceCall(getString(R.string.webservice) + "guide_search?string=" + e_search);

            Log.d("Response123", "" + jsonStr);
            Log.d("Link11", "" + getString(R.string.webservice) + "guide_search?string=" + e_search);


            if(jsonStr!=null) {

                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // Unlike getList, this branch never reads success. Topics come from the
                    // "guidelist" array of the first object. If that array is missing, or a row
                    // lacks any of the six keys, a JSONException shows the no-data dialog, and
                    // getset1 keeps the rows added before the failing one.
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    Log.d("success", "" + success);
                    JSONArray guides = jsonObj.getJSONArray("guidelist");
                    for (int i = 0; i < guides.length(); i++) {

                        JSONObject c = guides.getJSONObject(i);
                        guidegetset temp = new guidegetset();

                        temp.setId(c.getString("topicId"));
                        id = c.getString("topicId");
                        Log.d("id2", "" + id);
                        temp.setTitle(c.getString("topicTitle"));
                        temp.setDesp(c.getString("topicDesp"));
                        temp.setImg(c.getString("topicImg"));
                        temp.setVideoUrl(c.getString("videoUrl"));
                        temp.setTotalcomments(c.getString("totalcomments"));
                        getset1.add(temp);
                        Log.d("restaurant1", "" + guides);
                    }
                } catch (final JSONException e) {

                    // Dialogs and toasts must be created on the main thread, so runOnUiThread
                    // posts them from the background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    CategoryList.this);

                            builder.setTitle(getString(R.string.error));
                            builder.setMessage(getString(R.string.no_data_found));
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.cancel), null);
                            builder.show();
                        }
                    });
                }

            }  else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet!", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // The result is not used; onPostExecute works from getset1 and the shared
            // progressDialog.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Binding happens only while the dialog is still showing. A new adapter is made on
            // every run, so whatever getset1 holds, including an empty or partial list, replaces
            // the rows on screen.
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();

                LazyAdapter lazy = new LazyAdapter(CategoryList.this, getset1);
                lv.setAdapter(lazy);
            }

        }
        /**
         * Binds search results to custom_list_main rows. It sets the title, comment count and
         * picture, but not the fav or unfav visibility.
         */
        public  class LazyAdapter extends BaseAdapter {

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
                // Returns the position itself, not the row's guidegetset, so callers that need the
                // data index getset1 instead.
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(final int position, View convertView, ViewGroup parent) {

                View vi = convertView;

                // A recycled convertView is reused, and the text fields below are written again,
                // so rows do not keep their previous item's text.
                if (convertView == null)
                    vi = inflater.inflate(R.layout.custom_list_main, null);
                // A row with missing data throws inside this block, and the exception is
                // swallowed, so getView still returns the view instead of failing the whole list.
                try {
                    TextView first = (TextView)vi.findViewById(R.id.que_txt);
                    first.setText(""+data.get(position).getTitle());
                    // The font is loaded from assets on every getView call and stored in the
                    // shared fields.
                    tf_que = Typeface.createFromAsset(getAssets(),"Lato-Regular.ttf");
                    first.setTypeface(tf_que);

                    TextView second = (TextView)vi.findViewById(R.id.cmt_txt);
                    second.setText(data.get(position).getTotalcomments()+" comments");
                    tf_cmt = Typeface.createFromAsset(getAssets(),"Lato-Regular.ttf");
                    second.setTypeface(tf_cmt);

                    fav = (ImageView)vi.findViewById(R.id.fav);
                    unfav = (ImageView)vi.findViewById(R.id.unfav);


                    ImageView iv = (ImageView)vi.findViewById(R.id.que_img);
                    // Picasso loads image_link + "uploads/" + the file name into iv without
                    // blocking. For example, an image "a.jpg" is fetched from ".../uploads/a.jpg".
                    Picasso.with(activity)
                            .load(getString(R.string.image_link)+"uploads/"+data.get(position).getImg())
                            .into(iv);
                    Log.e("Image", ""+data.get(position).getImg());


                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {}
                return vi;

            }
        }

    }
    /**
     * Loads the topics of category cid, using the same dialog, background parse and bind steps as
     * getListSearch, but only binds when the response reports success.
     */
    private class getList extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CategoryList.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {

            // A new list is made before the request, so a failed or empty response leaves it
            // empty, and any screen reading it sees no items.
            getset1 = new ArrayList<>();

            HttpHandler sh = new HttpHandler();

            // For example, cid "4" requests "...guidelist?category=4". The expected reply is an
            // array whose first object carries success "1" with a guidelist, or "0" with a
            // message.
            String jsonStr = sh.makeServiceCall(getString(R.string.webservice) + "guidelist?category=" + cid);

            Log.d("Response", "" + jsonStr);

            if(jsonStr!=null) {

                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    // success and msg are fields, so onPostExecute can read them on the main
                    // thread after this method returns.
                    success = jsonObj.getString("success");
                    Log.d("success", "" + success);

                    // A success other than "1" or "0" leaves getset1 empty, and onPostExecute then
                    // neither binds nor shows a toast.
                    if(success.equals("1")) {

                        JSONArray guides = jsonObj.getJSONArray("guidelist");

                        for (int i = 0; i < guides.length(); i++) {

                            JSONObject c = guides.getJSONObject(i);
                            guidegetset temp = new guidegetset();

                            temp.setId(c.getString("topicId"));
                            id = c.getString("topicId");
                            Log.d("id123", "" + id);

                            temp.setTitle(c.getString("topicTitle"));
                            temp.setDesp(c.getString("topicDesp"));
                            temp.setImg(c.getString("topicImg"));
                            temp.setVideoUrl(c.getString("videoUrl"));
                            temp.setTotalcomments(c.getString("totalcomments"));
                            getset1.add(temp);
                            Log.d("restaurant1", "" + guides);
                        }
                    } else if (success.equals("0")) {
                        // Shown as a toast in onPostExecute.
                        msg = jsonObj.getString("message");
                    }

                } catch (final JSONException e) {
                    // success is read before the rows. So if it was "1" and a later row fails to
                    // parse, the rows added before the failure are still bound in onPostExecute,
                    // after this toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }

            }  else {
                runOnUiThread(new Runnable() {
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

            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();

                // success stays null when the request or parsing failed
                if("1".equals(success)) {

                    LazyAdapter lazy = new LazyAdapter(CategoryList.this, getset1);
                    lv.setAdapter(lazy);

                }  else if("0".equals(success)){

                    Toast.makeText(CategoryList.this, ""+msg, Toast.LENGTH_LONG).show();

                }

            }

        }
        /**
         * Same row binding as the search adapter, with one difference: it also chooses between the
         * fav and unfav icon from vct.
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
                try {
                    TextView first = (TextView)vi.findViewById(R.id.que_txt);
                    first.setText(""+data.get(position).getTitle());

                    TextView second = (TextView)vi.findViewById(R.id.cmt_txt);
                    second.setText(data.get(position).getTotalcomments()+" comments");

                    fav = (ImageView)vi.findViewById(R.id.fav);
                    unfav = (ImageView)vi.findViewById(R.id.unfav);

                    // For example, with vct holding "12" and "30", a row with id "12" shows fav
                    // and hides unfav, while a row with id "7" does the reverse. Both visibilities
                    // are set on every call, so a recycled row never keeps its previous item's
                    // icon.
                    if (vct.contains(data.get(position).getId())) {
                        Log.d("yes", "ok");
                        unfav.setVisibility(View.GONE);
                        fav.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("No", "ok1");
                        unfav.setVisibility(View.VISIBLE);
                        fav.setVisibility(View.GONE);
                    }

                    ImageView iv = (ImageView)vi.findViewById(R.id.que_img);

                    Picasso.with(activity)
                            .load(getString(R.string.image_link)+"uploads/"+data.get(position).getImg())
                            .into(iv);
                    Log.e("Image", ""+data.get(position).getImg());


                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {}
                return vi;

            }
        }

    }
    /**
     * Reads saved favourites from the local database into getsetFav in the background, then copies
     * their topic ids into vct on the main thread.
     */
    private class Favourites extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(String... params) {

            // createDataBase and then openDataBase are called in order. Failures from either are
            // only printed, and the work goes on to getReadableDatabase.
            myDbHelper = new DBAdapter(CategoryList.this);

            try {
                myDbHelper.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Opening database
            try {
                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            //Getting data in cursor

            db = myDbHelper.getReadableDatabase();
            try {
                // Every row of the Que table is read, and each column is located by name with
                // getColumnIndex.
                cur = db.rawQuery("select * from Que;", null);
                Log.e("guide12", "select * from Que;" );

                Log.d("SIZWA", "" + cur.getCount());

                // The count check together with moveToFirst means an empty table adds nothing. The
                // do-while loop then visits each row once.
                if (cur.getCount() != 0 && cur.moveToFirst()) {
                    do {
                        guidegetset obj = new guidegetset();

                        did = cur.getString(cur.getColumnIndex("id"));
                        Log.e("did", ""+did);

                        tId = cur.getString(cur.getColumnIndex("topicId"));
                        Log.e("tId", ""+tId);

                        tTitle = cur.getString(cur.getColumnIndex("topicTitle"));
                        Log.e("tTitle", ""+tTitle);

                        tImg = cur.getString(cur.getColumnIndex("topicImg"));
                        Log.e("tImg", ""+tImg);

                        // Only the database id, topic id, title and image are set; the other
                        // guidegetset fields keep their initial values.
                        obj.setDatabaseId(did);
                        obj.setTopid(tId);
                        obj.setTitle(tTitle);
                        obj.setImg(tImg);

                        getsetFav.add(obj);
                    } while (cur.moveToNext());
                }

                cur.close();
                db.close();
                myDbHelper.close();

            } catch (Exception ignored) { }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("checkSize", "" + getsetFav);

            // For example, two saved rows with topicId "12" and "30" give vct ["12", "30"]. A
            // topic saved twice is added twice, which contains treats the same as once.
            for (int k = 0; k < getsetFav.size(); k++) {

                Log.e("getsetFav", "" + getsetFav.size());
                String id = getsetFav.get(k).getTopid();
                Log.d("sfcs", "" + id);
                vct.add(id);
                Log.d("vct", ""+vct.size());
            }
        }
    }

}
