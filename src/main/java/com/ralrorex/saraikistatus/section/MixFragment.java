/*
 * Inflates the shared fragment_view layout and fills its RecyclerView with Gloabls.mixList through
 * a SaraikiFragmentAdapter, which also gets the native ads manager held statically by
 * MainActivity. A single-span GridLayoutManager lays the rows out as one vertical column, with a
 * custom divider drawable between rows. The loading indicator is hidden right after the list is
 * set up, without waiting for any load. Its NativeAdsManager.Listener methods do nothing.
 */
package com.ralrorex.saraikistatus.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.ralrorex.saraikistatus.Gloabls;
import com.ralrorex.saraikistatus.MainActivity;
import com.ralrorex.saraikistatus.R;
import com.ralrorex.saraikistatus.SaraikiFragmentAdapter;
import com.wang.avi.AVLoadingIndicatorView;

public class MixFragment extends Fragment implements NativeAdsManager.Listener{
    RecyclerView srirecyclerView;
    AVLoadingIndicatorView avi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_view, container,false);
        srirecyclerView=view.findViewById(R.id.srirecyclerView);
        avi = view.findViewById(R.id.avi);

        // Both static fields are read once, when the view is created, so the adapter works with
        // whatever they reference at that moment.
        SaraikiFragmentAdapter adapter=new SaraikiFragmentAdapter(getActivity(), Gloabls.mixList, MainActivity.mNativeAdsManager);
        srirecyclerView.setAdapter(adapter);

        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        srirecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration= new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider look with the app's rvdivider2 drawable.
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rvdivider2));
        srirecyclerView.addItemDecoration(itemDecoration);
        srirecyclerView.setItemAnimator( new DefaultItemAnimator());

        avi.smoothToHide();

        return view;
    }

    @Override
    public void onAdsLoaded() {}

    @Override
    public void onAdError(AdError adError) {

    }

}
