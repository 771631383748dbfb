package com.ralrorex.saraikistatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdsManager;
import com.ralrorex.saraikistatus.fbads.FacebookInterstitialAdPlugin;
import com.ralrorex.saraikistatus.section.MixFragment;
import com.ralrorex.saraikistatus.section.PunjabiFragment;
import com.ralrorex.saraikistatus.section.SaraikiFragment;
import com.ralrorex.saraikistatus.section.VodFragment;
import com.ralrorex.saraikistatus.trending.NewsFeedFragment;

/**
 * Shows the lists that Splash loaded, one page each. The ad manager and the interstitial that the
 * pages' adapters read are set up before the pages are built.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Every AD_DISPLAY_FREQUENCY-th row of a list is an ad row. Splash sets it from the database.
     */
    public static int AD_DISPLAY_FREQUENCY = 4;
    /**
     * These are static so that the list adapters and ExoPlayerActivity reach them. They stay null
     * until the first onCreate.
     */
    public static NativeAdsManager mNativeAdsManager;
    public static FacebookInterstitialAdPlugin fbAds;

    /**
     * getItem's cases follow this order. Any position past 3 gives the Punjabi page.
     */
    private static final int[] PAGE_TITLES = {R.string.title_trending, R.string.title_saraiki,
            R.string.title_mix, R.string.title_ringtones, R.string.title_punjabi};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the pages' adapters read it. It asks for 5
        // ads, and the id is empty when the database gave none.
        mNativeAdsManager = new NativeAdsManager(this, Gloabls.fbAdsModel.nativeId, 5);
        // Ad rows stay collapsed at height 0 until nextNativeAd gives an ad.
        mNativeAdsManager.loadAds();
        fbAds = new FacebookInterstitialAdPlugin(this);

        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        // Each page is tagged "android:switcher:<pager id>:<position>", which is the tag
        // AppScreen.page looks up.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new NewsFeedFragment();
                    case 1:
                        return new SaraikiFragment();
                    case 2:
                        return new MixFragment();
                    case 3:
                        return new VodFragment();
                    default:
                        return new PunjabiFragment();
                }
            }

            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The interstitial holds this screen; the next MainActivity makes its own.
        fbAds.destroyAd();
        super.onDestroy();
    }
}
