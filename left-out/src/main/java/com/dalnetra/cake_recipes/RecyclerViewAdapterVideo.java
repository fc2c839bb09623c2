/*
 * Shows a video list mixed with native ad slots. Unless the user is premium, every seventh
 * position starting at 0 is an ad row that hosts a UnifiedNativeAdView taken from the list itself.
 * getItemViewType reads the premiumuser preference on each call, and onBindViewHolder switches on
 * it to either attach the ad view or fill a video card with images, channel name and title.
 * Tapping a video card starts VideoFragment with the item's story fields as intent extras.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class RecyclerViewAdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemList;
    ItemObjectVideo iitemList;
    private FragmentActivity context;

    /**
     * The two view-type values that getItemViewType returns.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private static Typeface typeFace;
    /**
     * Public and static, so changing it moves the ad slots in every instance.
     */
    public static int ITEMS_PER_AD = 7;

    public RecyclerViewAdapterVideo(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;

        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video, null);
                return new RecyclerViewHoldersVideo(view);
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            // Unknown view types fall through to the ad layout as well.
            default:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, null);
                return new NativeExpressAdviewHolder(view);

        }

    }

    @Override
    public int getItemViewType(int position) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer premiumuser = pref.getInt("premiumuser", 0);
        if (premiumuser==0) {
            // Example: with ITEMS_PER_AD at 7, positions 0, 7 and 14 are ad rows and positions 1
            // to 6 are videos. The list must hold a UnifiedNativeAdView at the ad positions and an
            // ItemObjectVideo everywhere else, or the casts in binding fail.
            return (position % ITEMS_PER_AD == 0) ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
        }else {
            // Premium users get only video rows, so every element must then be an ItemObjectVideo.
            return MENU_ITEM_VIEW_TYPE;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                SharedPreferences pref1 = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                Integer premiumuser = pref1.getInt("premiumuser", 0);
                if (premiumuser==0) {
                    NativeExpressAdviewHolder nativeExpressHolder =
                            (NativeExpressAdviewHolder) holder;



                    UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                    // Clears whatever ad a recycled holder still shows.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A view may have only one parent, so the ad view is detached from any card it
                    // joined earlier before addView is called.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    adCardView.addView(adView);
                }
                break;
            case MENU_ITEM_VIEW_TYPE:
                RecyclerViewHoldersVideo mholder = (RecyclerViewHoldersVideo) holder;
                iitemList = (ItemObjectVideo) itemList.get(position);
                Glide.with(context)
                        .load(iitemList.getStoryimgurl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(mholder.image);
                Glide.with(context)
                            .load(iitemList.getAutherimg())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .into(mholder.channelimg);
                // Author and title may contain HTML, which Html.fromHtml renders.
                mholder.channelname.setText(Html.fromHtml(iitemList.getAuther()));
                mholder.channelname.setTypeface(typeFace);
                // Empty author fields hide their views; filled ones make them visible again, so
                // a recycled holder never keeps the hidden state.
                if(iitemList.getAuther().equals("")) {
                    mholder.channelname.setVisibility(View.GONE);
                } else {
                    mholder.channelname.setVisibility(View.VISIBLE);
                }
                if(iitemList.getAutherimg().equals("")) {
                    mholder.channelimg.setVisibility(View.GONE);
                } else {
                    mholder.channelimg.setVisibility(View.VISIBLE);
                }


                mholder.storytitle.setText(Html.fromHtml(iitemList.getStorytitle()));
                mholder.storytitle.setTypeface(typeFace);

                // The listener keeps the bound position and reads the item again on click.
                mholder.listcard.setOnClickListener(new OnItemClickListener(position));
        }
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {

            this.mPosition = position;

        }

        @Override
        public void onClick(View arg0) {
                iitemList = (ItemObjectVideo) itemList.get(mPosition);

                // VideoFragment is started as an activity, and the extra keys set here are the
                // ones it receives.
                Intent intent = new Intent(context, VideoFragment.class);
                intent.putExtra("storyurl", iitemList.getStoryurl());
                intent.putExtra("storyimgurl", iitemList.getStoryimgurl());
                intent.putExtra("auther", iitemList.getAuther());
                intent.putExtra("autherimg", iitemList.getAutherimg());
                intent.putExtra("storytitle", iitemList.getStorytitle());
                intent.putExtra("storydesc", iitemList.getStorydesc());
                context.startActivity(intent);

        }
    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
