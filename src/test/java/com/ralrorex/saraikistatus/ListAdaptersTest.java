/*
 * Checks the list adapters, with rows built and bound one by one through AppScreen. The section
 * and trending lists must place ad rows among the posts and open the player with the tapped post's
 * fields. A reused feed row must drop an earlier image load, and an ad row must collapse without
 * an ad and keep the ad it gets. The data goes through the shared Gloabls lists, so each test
 * starts from reset().
 */
package com.ralrorex.saraikistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.ralrorex.saraikistatus.fbads.FacebookInterstitialAdPlugin;
import com.ralrorex.saraikistatus.trending.NewsFeedAdapter;
import com.ralrorex.saraikistatus.trending.NewsFeedAdapterRV;
import com.ralrorex.saraikistatus.trending.NewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /** The rows of 10 posts at frequency 4: an ad row at positions 4 and 8. */
    private static final List<String> ROWS = List.of("p0", "p1", "p2", "p3", "", "p4", "p5", "p6", "", "p7", "p8", "p9");

    @Before
    public void setUp() {
        AppScreen.reset();
        // A Splash test can leave the shared frequency at another value, and ROWS is worked out
        // for 4.
        MainActivity.AD_DISPLAY_FREQUENCY = 4;
    }

    @Test
    public void aSectionListGivesEveryPostARowAndATapOpensThatPost() {
        for (int i = 0; i < 10; i++) {
            DataModel model = new DataModel();
            model.firebaseLink = "url" + i;
            model.songName = "p" + i;
            model.date = "date" + i;
            model.imgUrl = "img" + i;
            Gloabls.saraikiList.add(model);
        }
        // No ad loads here, so each ad row binds collapsed and gives a blank name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = AppScreen.page(main, 1);

        assertEquals(ROWS, AppScreen.names(list));
        // Position 8 is the second ad row; a height of 0 is how a row without an ad is hidden.
        assertEquals(0, AppScreen.row(list, 8).itemView.getLayoutParams().height);

        // Position 5 follows one ad row, so it shows post 4, and the intent must carry post 4's
        // url, name, date and image.
        AppScreen.row(list, 5).itemView.findViewById(R.id.imagelayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of("url4", "p4", "date4", "img4"), List.of(intent.getStringExtra("url"),
                intent.getStringExtra("name"), intent.getStringExtra("date"), intent.getStringExtra("image")));
    }

    @Test
    public void theTrendingListShowsEveryPostAndATapLoadsTheInterstitialAndOpensThePost() {
        for (int i = 0; i < 10; i++) {
            NewsModel model = new NewsModel();
            model.firebaseLink = "url" + i;
            model.songName = "p" + i;
            model.detail = "detail" + i;
            model.imgUrl = "img" + i;
            Gloabls.newsFeedList.add(model);
        }
        Gloabls.fbAdsModel = new FbAdsModel("banner", "interstitial", "native", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup because MainActivity.onCreate puts a new plugin in fbAds; the mock then
        // records the load that the tap asks for.
        MainActivity.fbAds = mock(FacebookInterstitialAdPlugin.class);
        RecyclerView list = AppScreen.page(main, 0);

        assertEquals(ROWS, AppScreen.names(list));
        // Position 9 follows the ad rows at 4 and 8, so it shows post 7; a trending row shows the
        // name and then the detail.
        RecyclerView.ViewHolder row = AppScreen.row(list, 9);
        assertEquals(List.of("p7", "detail7"), AppScreen.texts(row.itemView));

        row.itemView.findViewById(R.id.imagelayout).performClick();
        verify(MainActivity.fbAds).loadAd("interstitial");
        // The trending intent is checked for url, name and image only, with no date.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of("url7", "p7", "img7"), List.of(intent.getStringExtra("url"),
                intent.getStringExtra("name"), intent.getStringExtra("image")));
    }

    @Test
    public void aReusedFeedRowDropsTheImageLoadOfItsEarlierPost() throws Exception {
        ArrayList<NewsModel> posts = new ArrayList<>();
        // The first post's image is a file of the project, resolved against the working directory;
        // the second post has no image.
        for (String image : new String[] {new File("src/main/res/drawable/rvdivider.png").getAbsolutePath(), null}) {
            NewsModel model = new NewsModel();
            model.imgUrl = image;
            posts.add(model);
        }
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        NewsFeedAdapter adapter = new NewsFeedAdapter(context, posts);

        // Row 0's image loads from a file in well under the 3 s waited here; row 1's post has none.
        ImageView thumb = adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.thumb);
        // getView(1) reuses the view made for row 0, so a late result of row 0's load would land
        // on this thumb. The load is not on the main looper, so the loop sleeps real time and runs
        // posted work every 100 ms, for up to 3 seconds.
        for (int wait = 0; wait < 30 && thumb.getBackground() == null; wait++) {
            Thread.sleep(100);
            AppScreen.idle();
        }

        // Null means that row 0's image never reached the reused view.
        assertNull(thumb.getBackground());
    }

    @Test
    public void anAdRowShowsItsAdKeepsItOnRebindAndRegainsItsHeight() {
        // The activity only gives the rows a context; its own adapters are not used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeAd ad = mock(NativeAd.class);
        when(ad.getAdvertiserName()).thenReturn("Acme Tea");
        when(ad.getAdBodyText()).thenReturn("Fresh every morning");
        when(ad.getAdCallToAction()).thenReturn("Install");
        when(ad.hasCallToAction()).thenReturn(true);
        List<String> shown = List.of("Acme Tea", "Sponsored", "Fresh every morning", "Install");

        for (boolean trending : new boolean[] {false, true}) {
            NativeAdsManager manager = mock(NativeAdsManager.class);
            // The first request gets no ad and the second gets the mock, so one row meets both
            // cases.
            when(manager.nextNativeAd()).thenReturn(null, ad);
            RecyclerView list = new RecyclerView(main);
            list.setLayoutManager(new LinearLayoutManager(main));
            list.setAdapter(trending ? new NewsFeedAdapterRV(main, new ArrayList<>(), manager)
                    : new SaraikiFragmentAdapter(main, new ArrayList<>(), manager));

            // Position 4 is the first ad row at frequency 4. It is bound directly, though the
            // adapter holds no posts, and its first binding gets null and collapses.
            RecyclerView.ViewHolder holder = AppScreen.row(list, 4);
            assertEquals(0, holder.itemView.getLayoutParams().height);
            // Binding the same holder again asks for an ad again, gets the mock, and must restore
            // WRAP_CONTENT.
            AppScreen.bind(list, holder, 4);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.getLayoutParams().height);
            // The mock gives no "Sponsored", so that text must come from the row itself.
            assertEquals(shown, AppScreen.texts(holder.itemView));

            // A fresh row at position 4 must show the same ad, while the manager was asked only
            // twice, so the adapter keeps the ad it gave that position.
            assertEquals(shown, AppScreen.texts(AppScreen.row(list, 4).itemView));
            verify(manager, times(2)).nextNativeAd();
        }
    }
}
