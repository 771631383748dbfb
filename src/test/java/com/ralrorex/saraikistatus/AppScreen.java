package com.ralrorex.saraikistatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Runs the app in Robolectric as a phone would, and reads what its pages show.
 */
final class AppScreen {
    private AppScreen() {
    }

    /** Empties what Splash fills, so that each run loads its own data. */
    static void reset() {
        Gloabls.newsFeedList.clear();
        Gloabls.loveFraglist.clear();
        Gloabls.saraikiList.clear();
        Gloabls.mixList.clear();
        Gloabls.vodList.clear();
        Gloabls.punjabiList.clear();
        Gloabls.generalList.clear();
    }

    /** Runs posted work on the main looper. */
    static void idle() {
        // Robolectric's paused main looper runs nothing that was posted until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds Splash and runs the main looper while it loads. */
    static Splash splash() {
        // setup() takes Splash through create, start, resume and visible, and idle() then runs
        // what it posted.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        return splash;
    }

    /** Starts the activity that Splash started, from the intent that it sent. */
    static MainActivity start() {
        // This only records the intent. Nothing starts until MainActivity is built from it here.
        Intent intent = Objects.requireNonNull(shadowOf(splash()).getNextStartedActivity(), "Splash opened no screen");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Turns the pager to a page and gives that page's list. */
    static RecyclerView page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // Work that the page change posted runs here, before the fragment is looked up.
        idle();
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // Page 0 has its own list id. The other pages share srirecyclerView.
        return page.requireView().findViewById(position == 0 ? R.id.trrecyclerView : R.id.srirecyclerView);
    }

    /** Makes and binds the row at a position of a list, as the list does when it shows it. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The view type is asked per position because it chooses between a post row and an ad row.
        return bind(list, adapter.createViewHolder(list, adapter.getItemViewType(position)), position);
    }

    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
        return holder;
    }

    /** The texts that a row shows, from top to bottom. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty TextViews are skipped, so an ad row without an ad gives no texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first text of each row of a list: the names of its posts, with a blank for each ad row. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            List<String> texts = texts(row(list, position).itemView);
            // A row with no text gives "", which is the blank that marks an ad row.
            names.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return names;
    }
}
