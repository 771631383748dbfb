/*
 * Checks the player screen under Robolectric. It checks that the screen shows the intent's name
 * and date, and that the player reaches the ready state on a real audio file written to a
 * temporary folder. It also checks that back asks the shared interstitial to show, and that the
 * interstitial plugin loads again an ad that had loaded and then was invalidated.
 */
package com.ralrorex.saraikistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralrorex.saraikistatus.fbads.FacebookInterstitialAdPlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A WAV file of two seconds of silence: 8 kHz, mono, 16 bit. */
    private File wav() throws Exception {
        // 16000 samples at 8000 a second give the two seconds. At two bytes a sample the data is
        // 32000 bytes after the 44-byte header, and ByteBuffer.allocate fills it with zeros, which
        // is silence.
        int samples = 16000;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        // WAV header: the RIFF size counts all after its first 8 bytes (36 + data). The fmt chunk
        // is 16 bytes: format 1 (PCM), 1 channel, 8000 Hz, a byte rate of 16000 (8000 × 2 bytes),
        // blocks of 2 bytes and 16 bits a sample. Then comes the data chunk's size.
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        File file = folder.newFile("silence.wav");
        Files.write(file.toPath(), wav.array());
        return file;
    }

    private Intent intent() throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                .putExtra("url", Uri.fromFile(wav()).toString())
                .putExtra("name", "Jhok Sajan")
                .putExtra("date", "2026-01-01")
                .putExtra("image", "http://localhost:8080/images/1.jpg");
    }

    @Test
    public void showsTheItemAndPlaysItsUrl() throws Exception {
        // Only created, so that the observer below is in place before onStart builds the player.
        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class, intent()).create();
        ExoPlayerActivity activity = controller.get();
        // ON_START comes right after the activity's onStart, before the main looper hears from the player
        List<Integer> states = new ArrayList<>();
        // The player exists only from onStart on, so it is read at ON_START. Its state at that
        // moment and each later change are recorded, so a failed assertion shows how far playback
        // got.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
                states.add(player.getPlaybackState());
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        states.add(state);
                    }
                });
            }
        });
        controller.start().resume().visible();

        assertEquals("Jhok Sajan", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("2026-01-01", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        // Each pass moves the main looper on 50 ms, at most 100 times (5 seconds), and stops once
        // STATE_READY has been seen.
        for (int i = 0; i < 100 && !states.contains(Player.STATE_READY); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(states.toString(), states.contains(Player.STATE_READY));
    }

    @Test
    public void backShowsTheInterstitial() throws Exception {
        // onBackPressed calls the static field, so a mock set before the activity is built records
        // the call; MainActivity.onCreate, which would replace it, never runs here.
        MainActivity.fbAds = mock(FacebookInterstitialAdPlugin.class);
        ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class, intent()).setup().get();

        activity.onBackPressed();

        verify(MainActivity.fbAds).showAd();
    }

    @Test
    public void anInterstitialThatWasLoadedAndThenInvalidatedIsLoadedAgain() {
        // Each InterstitialAd the plugin builds runs its real methods, except that isAdLoaded
        // answers false and then true and isAdInvalidated answers true. So the second loadAd finds
        // an ad that counts as loaded yet invalidated.
        try (MockedConstruction<InterstitialAd> ads = mockConstruction(InterstitialAd.class,
                withSettings().defaultAnswer(CALLS_REAL_METHODS), (ad, context) -> {
                    when(ad.isAdLoaded()).thenReturn(false, true);
                    when(ad.isAdInvalidated()).thenReturn(true);
                })) {
            FacebookInterstitialAdPlugin plugin = new FacebookInterstitialAdPlugin(RuntimeEnvironment.getApplication());

            plugin.loadAd("interstitial");
            plugin.loadAd("interstitial");

            // Both loads must reach the first constructed ad, so the plugin is expected to load
            // that same ad again rather than skip the load because an ad is loaded.
            verify(ads.constructed().get(0), times(2)).loadAd(any());
        }
    }
}
