/*
 * Binds a list of NewsModel entries to rows of a list-style view. Each row shows the song name,
 * the detail text, a title image and a thumbnail loaded with Glide. Tapping the image area
 * requests an interstitial ad load and opens ExoPlayerActivity for that entry. The adapter reads
 * the list it was given on every call, so the row count and contents follow whatever that list
 * holds at the time.
 */
package com.ralrorex.saraikistatus.trending;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.saraikistatus.ExoPlayerActivity;
import com.ralrorex.saraikistatus.Gloabls;
import com.ralrorex.saraikistatus.MainActivity;
import com.ralrorex.saraikistatus.R;

import java.security.MessageDigest;
import java.util.ArrayList;

public class NewsFeedAdapter extends BaseAdapter
{
    Context context;
    ArrayList<NewsModel> datalist;

    public NewsFeedAdapter(Context context, ArrayList<NewsModel> datalist)
    {
        this.context=context;
        this.datalist=datalist;
    }
    @Override
    public int getCount()
    {
        return datalist.size();
    }
    @Override
    public Object getItem(int position)
    {
        return datalist.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // A recycled row is reused as it is, and only a missing row is inflated. Inflating without
        // a parent drops the layout's root layout params.
        if (convertView == null)
        {
            convertView=inflater.inflate(R.layout.news_item, null);
        }

        // No holder is kept, so the views are found again on every call. Every field below is
        // overwritten, so a recycled row keeps no earlier text.
        TextView songname=convertView.findViewById(R.id.titleText);
        RelativeLayout imaglayout=convertView.findViewById(R.id.imagelayout);
        final ImageView thumb=convertView.findViewById(R.id.thumb);
        ImageView titleImage=convertView.findViewById(R.id.titleImage);
        TextView detailText=convertView.findViewById(R.id.detailText);

        songname.setText(datalist.get(position).songName);
        detailText.setText(datalist.get(position).detail);

        // The load targets the view directly, so Glide replaces any earlier load on a recycled
        // row.
        Glide.with(context).load(datalist.get(position).titleImage).into(titleImage);

        // Pass-through transformation; the loaded image is used as the thumb background. The load
        // is tied to the thumb view, so reusing the row replaces the earlier load.
        Glide.with(context).load(datalist.get(position).imgUrl)
                .apply(RequestOptions.bitmapTransform(new Transformation<Bitmap>() {
                    @Override
                    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
                        return resource;
                    }

                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {

                    }
                })).into(new ViewTarget<ImageView, Drawable>(thumb) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                thumb.setBackground(resource);

            }
        });

        // Each call sets a new listener that captures this call's position, so a tap opens the
        // entry the row shows now.
        imaglayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainActivity.fbAds.loadAd(Gloabls.fbAdsModel.intertitialId);

                // The player gets the stream link, the name and the image URL as extras under the
                // keys url, name and image.
                Intent intent=new Intent(context, ExoPlayerActivity.class);
                intent.putExtra("url",datalist.get(position).firebaseLink);
                intent.putExtra("name",datalist.get(position).songName);
                intent.putExtra("image",datalist.get(position).imgUrl);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


}
