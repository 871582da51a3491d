/*
 * Builds the drawer list in onCreateView and, once the host calls setUp, ties it to the
 * DrawerLayout and toolbar through an ActionBarDrawerToggle. Item taps go to the single listener
 * set through setDrawerListener, with the list position passed on unchanged.
 */
package com.mideno.makeuphoodedeye;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The navigation drawer: the app's title as header (position 0) and the items of
 * nav_drawer_labels at positions 1 to 8. A tap on an item reports its position and closes the
 * drawer.
 */
public class FragmentDrawer extends Fragment {

    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is cast straight to ListView, so it must be one.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        TextView header = new TextView(getActivity());
        header.setText(R.string.app_name);
        header.setPadding(32, 48, 32, 48);
        header.setTextSize(20);
        // The header is not selectable, yet it still takes position 0, so the first label arrives
        // as position 1.
        list.addHeaderView(header, null, false);

        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.nav_drawer_labels)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only closes the drawer.
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
                // mDrawerLayout and containerView are set in setUp, so setUp must run before any
                // tap.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return list;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // The toggle listens to the drawer's open and close events to update the toolbar
        // indicator.
        mDrawerLayout.addDrawerListener(toggle);
        // syncState is posted, so it runs on a later pass of the UI thread rather than during
        // setUp.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                toggle.syncState();
            }
        });
    }
}
