// Stand-in for the YouTube player view. There is no player: the view shows the cued video id, and
// a tap on it switches fullscreen as the player's fullscreen button does.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setFullscreen(!player.fullscreen);
            }
        });
    }

    /**
     * Ignores the developer key and calls onInitializationSuccess at once, before returning, with
     * wasRestored false; the library first connects to the YouTube service and reports the result
     * later.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }

    private class Player implements YouTubePlayer {
        boolean fullscreen;
        OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            setText("Video " + videoId);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
