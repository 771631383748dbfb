/*
 * Shows the news feed as a vertical RecyclerView backed by NewsFeedAdapterRV over the shared
 * Gloabls.newsFeedList. The adapter uses the native ads manager held by MainActivity. The list
 * shows whatever the shared list holds when the view is created, and the loading indicator is
 * hidden right after setup.
 */
package com.ralrorex.saraikistatus.trending;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.ralrorex.saraikistatus.Gloabls;
import com.ralrorex.saraikistatus.MainActivity;
import com.ralrorex.saraikistatus.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsFeedFragment extends Fragment implements NativeAdsManager.Listener {


    RecyclerView trrecyclerView;
    AVLoadingIndicatorView avi;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_feed, container, false);

        trrecyclerView = root.findViewById(R.id.trrecyclerView);
        avi=root.findViewById(R.id.avi);

        // getActivity serves as the adapter's context, which the adapter also uses to start the
        // player activity.
        NewsFeedAdapterRV trendingAdapter=new NewsFeedAdapterRV(getActivity(),Gloabls.newsFeedList, MainActivity.mNativeAdsManager);
        trrecyclerView.setAdapter(trendingAdapter);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        trrecyclerView.setLayoutManager(mLayoutManager);

        // Rows, ad slots included, are separated by the rvdivider drawable instead of the default
        // divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.rvdivider);
        dividerItemDecoration.setDrawable(drawable);
        trrecyclerView.addItemDecoration(dividerItemDecoration);
        trrecyclerView.setItemAnimator(new DefaultItemAnimator());

        avi.smoothToHide();

        return root;
    }


    /**
     * Both listener callbacks do nothing; the adapter pulls ads from the manager itself as it
     * binds ad slots.
     */
    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onAdError(AdError adError) {
    }
}
