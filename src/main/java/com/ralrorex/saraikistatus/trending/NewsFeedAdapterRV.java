/*
 * Feeds a RecyclerView with news posts mixed with native ad slots. Every position that is a
 * positive multiple of MainActivity.AD_DISPLAY_FREQUENCY is an ad slot. Every other position maps
 * back to a post by subtracting the ad slots before it. Ad slots take ads from the given
 * NativeAdsManager and cache them in mAdItems, so a slot keeps its ad when it is bound again, and
 * a slot without an ad is collapsed to zero height. Post rows load their images with Glide; a tap
 * requests an interstitial load and opens ExoPlayerActivity with the post's link, name and image.
 */
package com.ralrorex.saraikistatus.trending;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.ralrorex.saraikistatus.ExoPlayerActivity;
import com.ralrorex.saraikistatus.Gloabls;
import com.ralrorex.saraikistatus.MainActivity;
import com.ralrorex.saraikistatus.QuotesAdapterRV;
import com.ralrorex.saraikistatus.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class NewsFeedAdapterRV  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    List<NewsModel> datalist;
    long downloadId;

    int adCounter=0;

    /**
     * These view-type codes are returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * Ads already bound, indexed by position / AD_DISPLAY_FREQUENCY - 1, so a slot shows the same ad
     * when it is scrolled back into view.
     */
    private List<NativeAd> mAdItems;
    /**
     * The caller supplies it, and ads are pulled from it one at a time, only when a slot misses
     * the cache.
     */
    private NativeAdsManager mNativeAdsManager;

    public NewsFeedAdapterRV(Context context, ArrayList<NewsModel> datalist,NativeAdsManager mNativeAdsManager) {
        this.context=context;
        this.datalist = datalist;
        this.mNativeAdsManager=mNativeAdsManager;

        mAdItems = new ArrayList<>();

        adCounter=0;
    }

    /**
     * Holds the post row's views so each bind skips the lookups. layout is the row root and is
     * also the Glide target for the background load.
     */
    public class PostHolder extends RecyclerView.ViewHolder{

        public View layout;
        TextView songname;
        RelativeLayout imaglayout;
        ImageView thumb;
        ImageView titleImage;
        TextView detailText;


        public PostHolder(View v) {
            super(v);
            layout = v;
            songname=layout.findViewById(R.id.titleText);
            imaglayout=layout.findViewById(R.id.imagelayout);
            titleImage=layout.findViewById(R.id.titleImage);
            detailText=layout.findViewById(R.id.detailText);
            thumb=layout.findViewById(R.id.thumb);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // The ad layout's root must be a NativeAdLayout, because the cast and AdHolder rely on
            // it. Inflating against parent without attaching keeps the RecyclerView's layout
            // params.
            NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_unit_trending, parent, false);
            return new AdHolder(nativeAdLayout);
        } else {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            return new PostHolder(row);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a post. With a frequency of 5, positions 5, 10 and 15 are ads,
        // while 0 to 4 and 6 to 9 are posts.
        return (position>0) && (position % MainActivity.AD_DISPLAY_FREQUENCY == 0) ? AD_TYPE : POST_TYPE;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        // The holder's own view type is checked, so it always matches the layout the holder was
        // created with.
        if(viewHolder.getItemViewType() == AD_TYPE){
            AdHolder adHolder = (AdHolder) viewHolder;

            NativeAd ad;

            // With a frequency of 5, position 10 looks up cached index 1. A fresh ad is taken only
            // when the cache is not yet that long.
            if (mAdItems.size() > position / MainActivity.AD_DISPLAY_FREQUENCY - 1) {
                ad = mAdItems.get(position / MainActivity.AD_DISPLAY_FREQUENCY - 1);
            } else {

                // On a cache miss the next ad comes from the manager, which may give null. Entries
                // are appended in the order misses happen, so cache index k holds the ad from the
                // (k+1)th miss.
                ad = mNativeAdsManager.nextNativeAd();
                if (ad != null && ad.isAdInvalidated()) {
                    // An invalidated ad is neither cached nor shown; the slot collapses as for no ad.
                    Log.w(QuotesAdapterRV.class.getSimpleName(), "Ad is invalidated!");
                    ad = null;
                }
                if (ad != null) {
                    mAdItems.add(ad);
                }else {

                    // No ad available: collapse the ad slot
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    // A height of 0 hides the empty slot without changing the item count. The
                    // height comes back when an ad is bound to the holder.
                    layoutParams.height = 0;
                    viewHolder.itemView.setLayoutParams(layoutParams);
                }



            }

            // The container is cleared on every bind, so a recycled holder never holds two
            // AdOptionsView children, even when no ad is shown.
            adHolder.adChoicesContainer.removeAllViews();

            if (ad != null) {
                ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.itemView.setLayoutParams(layoutParams);

                adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                adHolder.tvAdBody.setText(ad.getAdBodyText());
                adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(R.string.sponsored);
                adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no
                // call to action.
                adHolder.btnAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);



                // The options view is built for this ad and this ad layout, then put at index 0 of
                // the container just cleared.
                AdOptionsView adOptionsView = new AdOptionsView(context, ad, adHolder.nativeAdLayout);
                adHolder.adChoicesContainer.addView(adOptionsView, 0);

                // Only the icon, the media view and the call-to-action button are passed as
                // clickable; the title and body texts are not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);



                // Registration ties this ad to the ad layout, uses the media view and icon view as
                // its media targets, and routes taps on the listed views to the ad.
                ad.registerViewForInteraction(
                        adHolder.nativeAdLayout,
                        adHolder.mvAdMedia,
                        adHolder.ivAdIcon,
                        clickableViews);

            }


        }else {

            PostHolder holder = (PostHolder) viewHolder;



            // Skip the ad slots that precede this position
            final int finalIndex=position - position / MainActivity.AD_DISPLAY_FREQUENCY;

            // With a frequency of 5, position 7 has one ad slot before it and maps to post 6. If
            // the mapped index lies past the end of the list, the row's views are left as they
            // are.
            if (finalIndex<datalist.size()){

                // The visible thumbnail is center-cropped with rounded corners of 30 pixels and a
                // timeout of 60000 ms. It targets the image view, so any earlier load on a
                // recycled row is replaced.
                Glide.with(context).load(datalist.get(finalIndex).imgUrl)
                        .timeout(60000)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(30)))
                        .into(holder.thumb);

                holder.songname.setText(datalist.get(finalIndex).songName);
                holder.detailText.setText(datalist.get(finalIndex).detail);
                Glide.with(context).load(datalist.get(finalIndex).titleImage).into(holder.titleImage);

                // Pass-through transform with an empty cache key. The result becomes the thumb
                // background, drawn behind the rounded image. The load is tied to the row, so
                // rebinding the holder cancels it.
                Glide.with(context).load(datalist.get(finalIndex).imgUrl)
                        .apply(RequestOptions.bitmapTransform(new Transformation<Bitmap>() {
                            @Override
                            public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
                                return resource;
                            }

                            @Override
                            public void updateDiskCacheKey(MessageDigest messageDigest) {

                            }
                        })).into(new ViewTarget<View, Drawable>(holder.layout) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.thumb.setBackground(resource);

                    }
                });

                // The listener captures finalIndex, so a tap opens the post this row was last
                // bound to. Each bind replaces the listener.
                holder.imaglayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // An interstitial load is requested with the id from the shared globals.
                        // The player then starts with the post's stream link, name and image URL
                        // under the keys url, name and image.
                        MainActivity.fbAds.loadAd(Gloabls.fbAdsModel.intertitialId);

                        Intent intent=new Intent(context, ExoPlayerActivity.class);
                        intent.putExtra("url",datalist.get(finalIndex).firebaseLink);
                        intent.putExtra("name",datalist.get(finalIndex).songName);
                        intent.putExtra("image",datalist.get(finalIndex).imgUrl);
                        context.startActivity(intent);
                    }
                });

            }

        }

    }

    /**
     * Holds the ad row's views, found by id inside the NativeAdLayout root. onBindViewHolder fills
     * them and registers them with each ad.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {

        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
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
     * With 10 posts and a frequency of 5 this gives 10 + 8 / 4 = 12 rows. Posts sit at 0 to 4, 6
     * to 9 and 11, and ads at 5 and 10; position 11 maps to post 9, the last one.
     */
    @Override
    public int getItemCount() {
        // Every post has its row: after the first AD_DISPLAY_FREQUENCY posts, each run of up to
        // AD_DISPLAY_FREQUENCY - 1 posts follows an ad slot, whether or not an ad comes for it.
        return datalist.size() + Math.max(0, datalist.size() - 2) / (MainActivity.AD_DISPLAY_FREQUENCY - 1);
    }
}
