package com.ralrorex.saraikistatus;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from Splash on stubs/database.json and prints each page's title and the texts of
 * its rows. Run by the README's start command; it asserts nothing, so the plain test run leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() {
        // Statics left by another test in the same JVM would add to Splash's lists.
        AppScreen.reset();
        MainActivity main = AppScreen.start();
        ViewPager pager = main.findViewById(R.id.pager);
        // page() turns the pager to each page before its list is read.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            RecyclerView list = AppScreen.page(main, page);
            System.out.println("== " + pager.getAdapter().getPageTitle(page));
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                RecyclerView.ViewHolder row = AppScreen.row(list, position);
                // An ad row with no ad is bound at height 0, so it prints as a marker instead of
                // texts.
                boolean collapsed = row.itemView.getLayoutParams().height == 0;
                System.out.println("  " + (collapsed ? "(ad row: no ad)" : String.join(" | ", AppScreen.texts(row.itemView))));
            }
        }
    }
}
