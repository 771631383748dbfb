/*
 * Checks that the pager shows five pages in a fixed order, each with its title and the names from
 * its own shared list. setUp empties those lists and sets the frequency, since other tests change
 * both.
 */
package com.ralrorex.saraikistatus;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.ralrorex.saraikistatus.trending.NewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        AppScreen.reset();
        MainActivity.AD_DISPLAY_FREQUENCY = 4;
    }

    /**
     * Adds one entry to a section list for each name; only the name and date are set.
     */
    private static void fill(ArrayList<DataModel> list, String... names) {
        for (String name : names) {
            DataModel model = new DataModel();
            model.songName = name;
            model.date = "2026-01-01";
            list.add(model);
        }
    }

    @Test
    public void showsFivePagesEachWithItsList() {
        // Trending entries are NewsModel, not DataModel, so they are filled here rather than by
        // fill.
        for (String title : new String[] {"Kafi", "Mela"}) {
            NewsModel model = new NewsModel();
            model.songName = title;
            Gloabls.newsFeedList.add(model);
        }
        fill(Gloabls.saraikiList, "Jhok", "Dhola");
        fill(Gloabls.mixList, "Evening");
        fill(Gloabls.vodList, "Flute", "Bell");
        fill(Gloabls.punjabiList, "Heer");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = main.findViewById(R.id.pager);
        List<String> pages = new ArrayList<>();
        // No list has more than two entries, so no ad row comes up at frequency 4 and each page
        // lists just its names in order.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pages.add(pager.getAdapter().getPageTitle(page) + ": " + AppScreen.names(AppScreen.page(main, page)));
        }
        assertEquals(List.of("Trending: [Kafi, Mela]", "Saraiki: [Jhok, Dhola]", "Mix: [Evening]",
                "Ringtones: [Flute, Bell]", "Punjabi: [Heer]"), pages);
    }
}
