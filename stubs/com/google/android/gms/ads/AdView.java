// Stand-in for the ad network's banner view: once loaded it shows a plain banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows fixed text; the real AdView fetches a banner over the network.
     */
    public void loadAd(AdRequest request) {
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
        setText("Advertisement");
    }
}
