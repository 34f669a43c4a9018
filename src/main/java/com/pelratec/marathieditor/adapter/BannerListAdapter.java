/*
 * Fills a RecyclerView with thumbnails from one of two lists, chosen by the isMyfiles flag: banner
 * models whose Integer reference Picasso loads, or file Uris. The same flag decides which list
 * getItemCount counts, which list onBindViewHolder reads, and what a tap does. Tapping a file
 * opens FullScreenActivity, while tapping a banner passes its reference to the bannerClick
 * listener. Each bound row also plays a one-second scale-in animation.
 */
package com.pelratec.marathieditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.marathieditor.Activity.FullScreenActivity;
import com.pelratec.marathieditor.Model.BackgroundBannerModel;
import com.pelratec.marathieditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerListAdapter extends RecyclerView.Adapter<BannerListAdapter.ViewHolder> {
Context mContext;
ArrayList<BackgroundBannerModel> bannerlist;
    Integer path;
    Boolean isMyfiles;
    ArrayList<Uri> all_paths;
    bannerClick listener;
public BannerListAdapter(Context mContext, ArrayList<BackgroundBannerModel> bannerlist,Boolean isMyfiles,ArrayList<Uri> all_paths,bannerClick listener){
    this.mContext=mContext;
    this.bannerlist=bannerlist;
    this.isMyfiles=isMyfiles;
    this.all_paths=all_paths;
    this.listener=listener;
}

    @Override
    public BannerListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_banner_list_layout,viewGroup,false);
        return new BannerListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BannerListAdapter.ViewHolder viewHolder, final int position) {
        // Banner thumbnails are resized to 300x450 without cropping, while file thumbnails are
        // resized to 300x500 and centre-cropped.
        if (!isMyfiles){
            path = bannerlist.get(position).imagepath;
            Picasso.get().load(path).resize(300,450).into(viewHolder.content_img);
        }else {
            Uri f = all_paths.get(position);
            // Any Uri whose string form contains "pdf" anywhere is skipped, so no image is loaded
            // into that row.
            if(!String.valueOf(f).contains("pdf")) {
                Picasso.get().load("file://" + f).resize(300, 500).centerCrop().into(viewHolder.content_img);
            }
        }
        viewHolder.content_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyfiles) {
                    Intent intent = new Intent(mContext, FullScreenActivity.class);
                    // Only the Uri's path part is sent, along with a marker extra that tells the
                    // next screen where it came from.
                    intent.putExtra("path", all_paths.get(position).getPath());
                    intent.putExtra("fromMyfiles","yes");
                    mContext.startActivity(intent);

                }else {
                    listener.onBannerClick(bannerlist.get(position).imagepath);
                }


            }
        });
        setScaleAnimation(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
    // Counts the same list that onBindViewHolder reads, so the list that isMyfiles does not select
    // is never read.
    if (isMyfiles) {
        return all_paths.size();
    }else {
        return bannerlist.size();
    }
    }

    private void setScaleAnimation(View view) {
        // Grows from zero to full size around the view's centre, since both pivots are 0.5
        // relative to the view itself.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }
   /**
    * Receives a banner's Integer image reference when its thumbnail is tapped.
    */
   public interface bannerClick{
       void onBannerClick(Integer imagepath);
   }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView content_img;
        RelativeLayout card_view;
        public ViewHolder(View view){
            super(view);
            card_view=view.findViewById(R.id.card_view);
            content_img=view.findViewById(R.id.content_img);
        }
    }
    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
