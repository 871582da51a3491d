/*
 * Reads table Que on a background AsyncTask started from every onResume and maps each row to a
 * Favgetset. On the UI thread it then swaps the list in and installs a fresh LazyAdapter. A tap
 * writes two preference flags for DetailPage and starts it with the row's topic id and its Que row
 * id.
 */
package com.mideno.makeuphoodedeye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the guides saved in table Que; a tap opens the guide. The list is read again each time
 * the screen comes back, so a guide removed on its page is gone here too.
 */
public class FavoriteActivity extends AppCompatActivity {

    ListView lv;
    /**
     * Replaced, not changed in place, by each read; the adapter is given the same list, so a click
     * position matches the row shown.
     */
    ArrayList<Favgetset> fgetset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        lv = (ListView) findViewById(R.id.list_fav);
        fgetset = new ArrayList<>();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nextPage(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is made each time, since an AsyncTask instance can only be executed once.
        new Favourites().execute();
    }

    private void nextPage(int position) {
        // ReviewActivity sets the same keys to "2" and "cmt" before it reopens DetailPage.
        // commit() writes at once, so the values are stored before startActivity.
        SharedPreferences.Editor edt = getSharedPreferences("video", MODE_PRIVATE).edit();
        edt.putString("nm", "3");
        edt.commit();

        SharedPreferences.Editor edt1 = getSharedPreferences("cmm", MODE_PRIVATE).edit();
        edt1.putString("cmtD", "cmt1");
        edt1.commit();

        Intent i = new Intent(this, DetailPage.class);
        i.putExtra("id", "" + fgetset.get(position).getDtId());
        i.putExtra("checkCmt", "3");
        // fid is the Que row's own id, unlike id, which is the guide's topic id.
        i.putExtra("fid", "" + fgetset.get(position).getDid());
        startActivity(i);
    }

    private class Favourites extends AsyncTask<String, Integer, ArrayList<Favgetset>> {

        @Override
        protected ArrayList<Favgetset> doInBackground(String... params) {
            ArrayList<Favgetset> rows = new ArrayList<>();
            DBAdapter myDbHelper = new DBAdapter(FavoriteActivity.this);
            try {
                // Both calls only run getWritableDatabase, which creates table Que on first use
                // through DBAdapter.onCreate; a failure is only printed and the query below still
                // runs.
                myDbHelper.createDataBase();
                myDbHelper.openDataBase();
            } catch (IOException | SQLException e) {
                e.printStackTrace();
            }
            SQLiteDatabase db = myDbHelper.getReadableDatabase();
            Cursor cur = db.rawQuery("select * from Que;", null);
            // The cursor starts before the first row, so an empty table yields an empty list and
            // an empty screen.
            while (cur.moveToNext()) {
                Favgetset obj = new Favgetset();
                obj.setDid(cur.getString(cur.getColumnIndex("id")));
                obj.setDtId(cur.getString(cur.getColumnIndex("topicId")));
                obj.setDtTitle(cur.getString(cur.getColumnIndex("topicTitle")));
                obj.setDtImage(cur.getString(cur.getColumnIndex("topicImg")));
                rows.add(obj);
            }
            cur.close();
            db.close();
            myDbHelper.close();
            return rows;
        }

        @Override
        protected void onPostExecute(ArrayList<Favgetset> rows) {
            // Runs on the UI thread, so fgetset and the adapter only change there.
            fgetset = rows;
            lv.setAdapter(new LazyAdapter(FavoriteActivity.this, fgetset));
        }
    }

    /**
     * Binds Favgetset rows into the shared custom_list_main layout, with the comment count and
     * unfav hidden and fav shown.
     */
    public class LazyAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<Favgetset> data;
        private LayoutInflater inflater;

        public LazyAdapter(Activity a, ArrayList<Favgetset> d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            // Returns the position, not the Favgetset; callers read fgetset themselves.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row is reused; the text, visibilities and image are all set again below,
            // so no state carries over from another row.
            if (convertView == null)
                vi = inflater.inflate(R.layout.custom_list_main, null);

            ((TextView) vi.findViewById(R.id.que_txt)).setText(data.get(position).getDtTitle());
            vi.findViewById(R.id.cmt_txt).setVisibility(View.GONE);
            vi.findViewById(R.id.unfav).setVisibility(View.GONE);
            vi.findViewById(R.id.fav).setVisibility(View.VISIBLE);

            ImageView iv = (ImageView) vi.findViewById(R.id.que_img);
            // The image URL is the image_link string plus "uploads/" plus the stored file name, so
            // a row saved with "liner.png" loads image_link + "uploads/liner.png".
            Picasso.with(activity)
                    .load(getString(R.string.image_link) + "uploads/" + data.get(position).getDtImage())
                    .into(iv);
            return vi;
        }
    }
}
