/*
 * Lays out a RecyclerView list that mixes posts from datalist with native ad rows spaced by
 * MainActivity.AD_DISPLAY_FREQUENCY. getItemViewType, getItemCount and the index arithmetic in
 * onBindViewHolder all rely on that same spacing, so a post row at position i shows datalist entry
 * i - i / frequency. Ad rows take ads from the NativeAdsManager on first bind and keep them in
 * mAdItems, so scrolling back shows the same ad. A row with no ad is collapsed to zero height.
 * Tapping a post's image opens ExoPlayerActivity with that post's fields as extras.
 */
package com.ralrorex.saraikistatus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class SaraikiFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * Posts to show, held by reference; post rows index into it after subtracting the ad rows
     * before them.
     */
    List<DataModel> datalist;
    Context context;
    long downloadId;
    int adCounter = 0;

    /**
     * Supplies ads one at a time through nextNativeAd; a null or invalidated ad from it is treated
     * as no ad.
     */
    private NativeAdsManager mNativeAdsManager;
    /**
     * Native ads already taken from the manager, kept so an ad row can show the same ad again when
     * it is rebound.
     */
    private List<NativeAd> mAdItems;

    /**
     * Keeps the given list and manager as passed; the adapter starts with no cached ads.
     */
    public SaraikiFragmentAdapter(Context context, ArrayList<DataModel> datalist, NativeAdsManager manager) {
        this.context =context;
        this.datalist =datalist;
        this.mNativeAdsManager = manager;
        mAdItems = new ArrayList<>();
        adCounter = 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only POST_TYPE or AD_TYPE, so one of the two cases always
        // replaces this null start value.
        RecyclerView.ViewHolder recyclerViewHolder = null;
        View view;

        switch (viewType) {
            case POST_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_video, viewGroup, false);
                recyclerViewHolder = new PostHolder(view);
                break;
            case AD_TYPE:
                // The ad layout's root is cast to NativeAdLayout, which AdOptionsView and
                // registerViewForInteraction need later.
                NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.native_ad_unit_cardview_one_banner, viewGroup, false);
                recyclerViewHolder = new AdHolder(nativeAdLayout);
                break;
        }

        return recyclerViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a post and each positive multiple of the frequency is an ad. With a
        // frequency of 4, rows 4, 8 and 12 are ads, so the first four rows are posts and each
        // later run has three.
        return position > 0 && position % MainActivity.AD_DISPLAY_FREQUENCY == 0 ? AD_TYPE : POST_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Uses the holder's own view type, so the cast below matches the holder built in
        // onCreateViewHolder.
        int viewType = viewHolder.getItemViewType();


        switch (viewType) {
            case AD_TYPE:

                final AdHolder adHolder = (AdHolder) viewHolder;
                NativeAd nativeAd;

                // The first ad row (position = frequency) keeps its ad at index 0. Reuses a cached
                // ad when the cache holds more than i / frequency - 1 entries. Otherwise it pulls
                // the next ad from the manager; an invalidated ad counts as no ad.
                if (mAdItems.size() > i / MainActivity.AD_DISPLAY_FREQUENCY - 1) {
                    // With a frequency of 4, row 8 maps to 8 / 4 - 1 = 1, the second cached ad.
                    nativeAd = mAdItems.get(i / MainActivity.AD_DISPLAY_FREQUENCY - 1);
                } else {
                    nativeAd = mNativeAdsManager.nextNativeAd();
                    if (nativeAd != null && nativeAd.isAdInvalidated()) {
                        Log.w(QuotesAdapterRV.class.getSimpleName(), "Ad is invalidated!");
                        nativeAd = null;
                    }
                    if (nativeAd != null) {
                        // Only a usable ad is cached; after a miss the cache does not grow, so the
                        // next bind of an ad row asks the manager again.
                        mAdItems.add(nativeAd);
                    } else {
                        //NO ADS TO MANAGE

                        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                        // Zero height hides the row but keeps its position, so post positions and
                        // getItemCount stay as computed.
                        layoutParams.height = 0;
                        viewHolder.itemView.setLayoutParams(layoutParams);
                    }
                }
                // Cleared on every bind so a recycled holder holds at most the one options view
                // added below; for a row with no ad it stays empty.
                adHolder.adChoicesContainer.removeAllViews();

                if (nativeAd != null) {
                    // A recycled holder may have been collapsed for a row without an ad.
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.setLayoutParams(layoutParams);
                    adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                    adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                    adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                    adHolder.tvAdSponsoredLabel.setText(R.string.sponsored);
                    adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so ads with and without
                    // a call to action take the same layout.
                    adHolder.btnAdCallToAction.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Add the AdOptionsView
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adHolder.nativeAdLayout);
                    adHolder.adChoicesContainer.addView(adOptionsView, 0);

                    // Register the icon, media and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.ivAdIcon);
                    clickableViews.add(adHolder.mvAdMedia);
                    clickableViews.add(adHolder.btnAdCallToAction);
                    // The layout, media view and icon view are handed to the ad so it can render
                    // into them and track clicks on the three listed views.
                    nativeAd.registerViewForInteraction(
                            adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
                }
                break;
            case POST_TYPE:
                final PostHolder holder = (PostHolder) viewHolder;
                // Removes one slot for each ad row before position i. With a frequency of 4,
                // position 5 gives 5 - 1 = 4, which is the fifth post.
                final int finalIndex = i - i / MainActivity.AD_DISPLAY_FREQUENCY;
                // Guards against post positions beyond datalist.
                if (finalIndex<datalist.size()) {
                    // The thumbnail is center-cropped, then given corners with a radius of 30
                    // pixels.
                    Glide.with(context).load(datalist.get(finalIndex).imgUrl)
                            .apply(new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(30)))
                            .into(holder.thumb);

                    holder.songname.setText(datalist.get(finalIndex).songName);
                    holder.date.setText(datalist.get(finalIndex).date);
                    // The listener captures finalIndex and reads datalist only when tapped, so it
                    // sees the list's contents at click time.
                    holder.imaglayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, ExoPlayerActivity.class);
                            // Extras url, name, date and image carry the post's link, title, date
                            // and thumbnail URL to the player.
                            intent.putExtra("url", datalist.get(finalIndex).firebaseLink);
                            intent.putExtra("name", datalist.get(finalIndex).songName);
                            intent.putExtra("date", datalist.get(finalIndex).date);
                            intent.putExtra("image", datalist.get(finalIndex).imgUrl);

                            context.startActivity(intent);

                        }
                    });

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every post has its row: after the first AD_DISPLAY_FREQUENCY posts, each run of up to
        // AD_DISPLAY_FREQUENCY - 1 posts follows an ad row, whether or not an ad comes for it.
        return datalist.size() + Math.max(0, datalist.size() - 2) / (MainActivity.AD_DISPLAY_FREQUENCY - 1);

    }

    /**
     * Looks up every ad view once per inflated layout, so each bind only fills them in.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {

        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        /**
         * Passed as the icon view to registerViewForInteraction, alongside mvAdMedia as the media
         * view.
         */
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;

        AdHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.nativeAdLayout = nativeAdLayout;
            mvAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
            tvAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
            tvAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
            tvAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        }

    }

    /**
     * Caches the post row's views; layout keeps the row's root view.
     */
    public class PostHolder extends RecyclerView.ViewHolder {

        public View layout;
        TextView songname, date;

        RelativeLayout imaglayout;

        ImageView thumb;

        public PostHolder(View v) {
            super(v);
            layout = v;
            songname = v.findViewById(R.id.songname);
            date = v.findViewById(R.id.date);

            imaglayout = v.findViewById(R.id.imagelayout);
            thumb = v.findViewById(R.id.thumb);

        }
    }
}
