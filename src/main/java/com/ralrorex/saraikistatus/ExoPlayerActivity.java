package com.ralrorex.saraikistatus;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the "url" extra and shows its "name", "date" (where given) and "image". The player lives
 * while the activity is started.
 */
public class ExoPlayerActivity extends AppCompatActivity {
    private PlayerView playerView;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        playerView = findViewById(R.id.player_view);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.date)).setText(getIntent().getStringExtra("date"));
        Glide.with(this).load(getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.image));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is built on each start and released in onStop, so none outlives a stop.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The url extra is read again on every start, so a restart plays the same item.
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        player.prepare();
        player.play();
    }

    /**
     * Leaving the player shows the interstitial that a tap on a trending post asked for, if it has
     * loaded.
     */
    @Override
    public void onBackPressed() {
        // This needs MainActivity.fbAds, which only MainActivity.onCreate sets.
        MainActivity.fbAds.showAd();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view lets go of the player before it is released.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
