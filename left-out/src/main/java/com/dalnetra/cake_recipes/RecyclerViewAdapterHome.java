/*
 * Builds the home screen list from a mixed list. Position 0 is a header with four banner cards and
 * two optional horizontal carousels. Category rows follow it, and for non-premium users native ad
 * views sit at positions 3 and 10. The premium flag is read from the "pref" SharedPreferences each
 * time a row's type is decided and again when an ad row is bound. The constructor requests an
 * interstitial ad. A tap on a category may show that ad before opening the category grid. The
 * adbuff and titlebuff fields carry the tapped category from the click handler to the ad's
 * dismissal callback. Every screen change replaces the content of frame_container and adds it to
 * the back stack, so Back returns to this list.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapterHome  extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {



    /**
     * Holds entries of different types matched by position: an ItemObjectHome at 0, a
     * UnifiedNativeAdView at each ad position, and an ItemObjectFav everywhere else. Each entry is
     * cast to the type its row expects.
     */
    private List<Object> itemList;
    /**
     * Used as the Glide context, to read SharedPreferences and strings, and for its support
     * FragmentManager. The click handler also casts it to MainActivity, so it must be that
     * activity.
     */
    private FragmentActivity context;
    /**
     * The category item bound or clicked most recently. onBindViewHolder and the click listener
     * both reassign it.
     */
    ItemObjectFav iitemList;
    /**
     * View type ids returned by getItemViewType. They are the only three values it produces.
     */
    private final static int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 2;
    private static final int TOPVIEW=1;
    private MyPersonalRecyclerAdapter personaladapter;

    /**
     * Reused backing list for the first carousel. It is cleared and refilled on every header bind.
     */
    private List<FeedItem> feedItemList = new ArrayList<FeedItem>();
    private MyPersonalRecyclerAdapter2 personaladapter2;
    private List<FeedItem2> feedItemList2 = new ArrayList<FeedItem2>();

    /**
     * The header item from the last header bind. The first banner's click handler reads this field
     * at click time, not at bind time.
     */
    ItemObjectHome iiitemList;

    /**
     * Static fonts, shared by every instance of this adapter and replaced each time one is
     * constructed.
     */
    private static Typeface typeFace,itypeFace;

    /**
     * Name and id of the last tapped category, kept so the interstitial dismissal callback can
     * open the same grid.
     */
    String adbuff,titlebuff;

    /**
     * Loads both fonts and starts loading an interstitial right away, so an ad may already be
     * loaded when the user first taps a category.
     */
    public RecyclerViewAdapterHome(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace= ResourcesCompat.getFont(context, R.font.montserrat);
        itypeFace= ResourcesCompat.getFont(this.context, R.font.roboto);
        requestInterstitial();

    }


    /**
     * Maps each view type to its layout and holder. The default branch builds an ad holder, but
     * getItemViewType never returns any other value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
                return new RecyclerViewHoldersHome(layoutView);
            case TOPVIEW:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen0, null);
                return new RecyclerViewHoldersSlider(layoutView);
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, null);
                return new NativeExpressAdviewHolder(layoutView);
            default:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, null);
                return new NativeExpressAdviewHolder(layoutView);
        }

    }

    /**
     * Reads the premium flag on every call. For a non-premium user, position 0 gives TOPVIEW,
     * positions 3 and 10 give the ad type, and every other position gives a category row. For a
     * premium user, positions 3 and 10 become category rows, so the list must hold ItemObjectFav
     * entries there.
     */
    @Override
    public int getItemViewType(int position) {
        SharedPreferences prefs=this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Integer premiumuser = Integer.valueOf(prefs.getInt("premiumuser", 0));
        if (premiumuser == 0) {
            if(position==0)
            {
                return TOPVIEW;
            }
            else if( (position==3)|| (position==10))
            {
                return NATIVE_EXPRESS_AD_VIEW_TYPE;
            }
            else
            {
                return MENU_ITEM_VIEW_TYPE;
            }
        } else {
            if(position==0) {
                return TOPVIEW;
            }
            else
                return MENU_ITEM_VIEW_TYPE;
        }

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // Works the type out again from the position and the preferences rather than taking it
        // from the holder. The holder cast below depends on both giving the same answer.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:

                RecyclerViewHoldersHome recyclerViewHoldersHome = (RecyclerViewHoldersHome) holder;

                // The label shows getId in upper case. A tap uses getName as the category and
                // getId as the title.
                iitemList = (ItemObjectFav) itemList.get(position);
                Glide.with(context)
                        .load(iitemList.getPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewHoldersHome.gphoto);
                recyclerViewHoldersHome.gname.setText(iitemList.getId().toUpperCase());

                recyclerViewHoldersHome.gname.setTypeface(typeFace);

                recyclerViewHoldersHome.gname.setTextColor(Color.parseColor("#ffffff"));



                // A new listener is made on every bind and captures the position as it was at bind
                // time.
                recyclerViewHoldersHome.listcard.setOnClickListener(new OnItemClickListener(position));

                break;
            case TOPVIEW:
                RecyclerViewHoldersSlider recyclerViewHoldersSlider = (RecyclerViewHoldersSlider) holder;






                // The header needs an ItemObjectHome at position 0. The click handlers and both
                // carousels read from it.
                iiitemList = (ItemObjectHome) itemList.get(position);
                // Cuts the last four characters off the string and adds "1.webp". For example,
                // "x/cake.jpg" loads "x/cake1.webp". The string must be at least four characters
                // long, or substring throws.
                Glide.with(context)
                        .load(iiitemList.getTmStrings().substring(0,iiitemList.getTmStrings().length()-4)+"1.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewHoldersSlider.image0);

                // The first banner opens the notification grid, passing the header heading as its
                // "title" argument.
                recyclerViewHoldersSlider.card0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new GridNotification();
                        Bundle arguments = new Bundle();
                        arguments.putString("title", iiitemList.getTmheadings());
                        fragment.setArguments(arguments);
                        FragmentTransaction ft=context.getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragment, "notification").addToBackStack("notification").commit();

                    }
                });
                recyclerViewHoldersSlider.textview0.setText(iiitemList.getTmheadings());

                recyclerViewHoldersSlider.textview0.setTypeface(itypeFace, Typeface.BOLD);

                recyclerViewHoldersSlider.textview0.setTextColor(Color.parseColor("#ffffff"));

                // Banners two to four load images from a remote folder. Each file name is the app
                // name resource followed by the banner number and ".webp".
                Glide.with(context)
                        .load("http://cdn.example/topimages/"
                                +context.getString(R.string.appname)
                                +"2.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewHoldersSlider.image1);



                // The second banner opens the NewArrivals fragment with no arguments.
                recyclerViewHoldersSlider.card1.setOnClickListener(new View.OnClickListener() {



                    @Override
                    public void onClick(View v) {
                        Fragment fragment1 = new NewArrivals();
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment1, "notification").addToBackStack("notification").commit();


                    }
                });
                recyclerViewHoldersSlider.textview1.setText(context.getString(R.string.banner2));


                recyclerViewHoldersSlider.textview1.setTypeface(itypeFace, Typeface.BOLD);

                recyclerViewHoldersSlider.textview1.setTextColor(Color.parseColor("#ffffff"));


                Glide.with(context)
                        .load("http://cdn.example/topimages/"
                                +context.getString(R.string.appname)
                                +"3.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewHoldersSlider.image3);



                // The third banner opens the community fragment.
                recyclerViewHoldersSlider.card3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment fragment1 = new CommunityFragment();
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment1, "notification").addToBackStack("notification").commit();


                    }
                });

                recyclerViewHoldersSlider.textview3.setText(context.getString(R.string.today_special));


                recyclerViewHoldersSlider.textview3.setTypeface(itypeFace, Typeface.BOLD);

                recyclerViewHoldersSlider.textview3.setTextColor(Color.parseColor("#ffffff"));



                Glide.with(context)
                        .load("http://cdn.example/topimages/"
                                +context.getString(R.string.appname)
                                +"4.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewHoldersSlider.image4);


                // The fourth banner opens the video grid fragment.
                recyclerViewHoldersSlider.card4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment fragment1 = new VideosGridFragment();
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment1, "notification").addToBackStack("notification").commit();


                    }
                });

                recyclerViewHoldersSlider.textview4.setText(context.getString(R.string.kitchen_stories));


                recyclerViewHoldersSlider.textview4.setTypeface(itypeFace, Typeface.BOLD);

                recyclerViewHoldersSlider.textview4.setTextColor(Color.parseColor("#ffffff"));



                // textmore and textrecom both open the recommendation grid. textmore2 and
                // textrecom2 both open the video feed grid.
                recyclerViewHoldersSlider.textmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Fragment fragmentii = new GridRecommendation();
                        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        // commitAllowingStateLoss does not throw if the activity has already saved
                        // its state. The banner handlers above use plain commit, which does throw
                        // in that case.
                        ft.replace(R.id.frame_container, fragmentii, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

                    }
                });

                recyclerViewHoldersSlider.textmore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Fragment fragmentii = new VideosFeedGridFragment();
                        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragmentii, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                    }
                });


                recyclerViewHoldersSlider.textrecom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragmentii = new GridRecommendation();
                        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragmentii, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                    }
                });


                recyclerViewHoldersSlider.textrecom2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragmentii = new VideosFeedGridFragment();
                        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragmentii, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                    }
                });


                // Looks up the theme's secondarytext attribute so the carousel subtitles can be
                // colored to match the theme.
                TypedValue tv = new TypedValue();

                context.getTheme().resolveAttribute(R.attr.secondarytext, tv, true);

                // With resolveRefs set to true, data holds the final color int. It is put into the
                // font tag below as a plain decimal number.
                int secondarycolor = tv.data;


                // The first carousel and its heading, "more" link and row are shown only when the
                // header has at least one entry. Otherwise all four are hidden.
                if (iiitemList.getPmStrings().length != 0) {



                    recyclerViewHoldersSlider.personal_view.setVisibility(View.VISIBLE);

                    recyclerViewHoldersSlider.textrecom.setVisibility(View.VISIBLE);
                    recyclerViewHoldersSlider.textmore.setVisibility(View.VISIBLE);
                    recyclerViewHoldersSlider.linrow3.setVisibility(View.VISIBLE);


                    // Title and smaller colored subtitle are combined into a single HTML string
                    // with a line break between them.
                    recyclerViewHoldersSlider.textrecom.setText(Html.fromHtml
                            (context.getString(R.string.recommended_title)+
                                            "<br><font color='"+secondarycolor+"'><small>"+context.getString(R.string.recommended_subtitle)+"</small></font>"));
                    recyclerViewHoldersSlider.textrecom.setTypeface(itypeFace, Typeface.BOLD);


                    String arrPmimgUrl[] = iiitemList.getPmStrings();


                    String arrPmqphotos[] = iiitemList.getPmqphotos();

                    String arrPmheading[] = iiitemList.getPmheadings();

                    String arrPmduration[] =iiitemList.getPmduration();


                    feedItemList.clear();
                    // The loop length comes from the image URL array, so the heading, photo and
                    // duration arrays must each be at least that long. Durations are trimmed
                    // before they are stored.
                    for (int i = 0; i < arrPmimgUrl.length; i++) {
                        FeedItem item = new FeedItem();
                        item.setTitle(arrPmheading[i]);

                        item.setThumbnail(arrPmimgUrl[i]);
                        item.setId(arrPmqphotos[i]);
                        item.setDuration(arrPmduration[i].trim());

                        // Add item to feed item list
                        feedItemList.add(item);
                    }

                    // A new horizontal layout manager and a new adapter are made on each header
                    // bind, wrapping the refilled shared list.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recyclerViewHoldersSlider.personal_view.setLayoutManager(layoutManager);
                    personaladapter = new MyPersonalRecyclerAdapter(context, feedItemList);
                    recyclerViewHoldersSlider.personal_view.setAdapter(personaladapter);
                }
                else
                {
                    recyclerViewHoldersSlider.personal_view.setVisibility(View.GONE);

                    recyclerViewHoldersSlider.textrecom.setVisibility(View.GONE);
                    recyclerViewHoldersSlider.textmore.setVisibility(View.GONE);
                    recyclerViewHoldersSlider.linrow3.setVisibility(View.GONE);
                }


                // The second carousel follows the same rule, keyed on the story URL array: shown
                // when it has entries, and hidden together with its heading, link and row when it
                // is empty.
                if (iiitemList.getDstoryurl().length != 0) {



                    recyclerViewHoldersSlider.personal_view2.setVisibility(View.VISIBLE);

                    recyclerViewHoldersSlider.textrecom2.setVisibility(View.VISIBLE);
                    recyclerViewHoldersSlider.textmore2.setVisibility(View.VISIBLE);
                    recyclerViewHoldersSlider.linrow4.setVisibility(View.VISIBLE);




                    recyclerViewHoldersSlider.textrecom2.setText(
                            Html.fromHtml(context.getString(R.string.recommended_title2)+
                                    "<br><font color='"+secondarycolor+"'>" +
                                    "<small>"+context.getString(R.string.recommended_subtitle2)+"</small></font>"));

                    recyclerViewHoldersSlider.textrecom2.setTypeface(itypeFace, Typeface.BOLD);


                    String arrqurl[] = iiitemList.getDstoryurl();

                    String arrqimgurl[] = iiitemList.getDstoryimgurl();

                    String arrqtitle[] = iiitemList.getDstorytitle();

                    String arrqdesc[] = iiitemList.getDstorydesc();

                    String arrauther[] = iiitemList.getDauther();
                    String arrautherimg[] = iiitemList.getDautherimg();




                    feedItemList2.clear();
                    // The story URL array sets the loop length. The image, title, description,
                    // author and author image arrays must each be at least as long.
                    for (int i = 0; i < arrqurl.length; i++) {
                        FeedItem2 item = new FeedItem2();
                        item.setStoryurl(arrqurl[i]);

                        item.setStoryimgurl(arrqimgurl[i]);
                        item.setStorytitle(arrqtitle[i]);
                        item.setStorydesc(arrqdesc[i]);
                        item.setAuther(arrauther[i]);
                        item.setAutherimg(arrautherimg[i]);


                        // Add item to feed item list
                        feedItemList2.add(item);
                    }

                    // The second carousel uses its own layout manager and adapter over
                    // feedItemList2.
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recyclerViewHoldersSlider.personal_view2.setLayoutManager(layoutManager2);
                    personaladapter2 = new MyPersonalRecyclerAdapter2(context, feedItemList2);
                    recyclerViewHoldersSlider.personal_view2.setAdapter(personaladapter2);
                }
                else
                {
                    recyclerViewHoldersSlider.personal_view2.setVisibility(View.GONE);

                    recyclerViewHoldersSlider.textrecom2.setVisibility(View.GONE);
                    recyclerViewHoldersSlider.textmore2.setVisibility(View.GONE);
                    recyclerViewHoldersSlider.linrow4.setVisibility(View.GONE);


                }





                break;
            // Ad rows are filled only for non-premium users. For a premium user this branch leaves
            // the holder empty.
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // fall through
            default:

                SharedPreferences prefs=this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                Integer premiumuser = Integer.valueOf(prefs.getInt("premiumuser", 0));
                if (premiumuser == 0) {
                    NativeExpressAdviewHolder nativeExpressAdviewHolder = (NativeExpressAdviewHolder) holder;
                    // The list entry at an ad position is the ad view itself, not data describing
                    // it.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
                    // The UnifiedNativeAdViewHolder recycled by the RecyclerView may be scrolled
                    // off screen and reused for another ad.
                    ViewGroup adCardView = (ViewGroup) nativeExpressAdviewHolder.itemView;
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }

                    // Add the UnifiedNativeAdView to the UnifiedNativeAdViewHolder's container.
                    if (adView.getParent() != null) {
                        ViewGroup gparent = (ViewGroup) adView.getParent();
                        gparent.removeView(adView);
                    }
                    // A view can have only one parent, which is why the ad is detached from its
                    // old container first. Adding a view that still has a parent throws
                    // IllegalStateException.
                    adCardView.addView(adView);
                }
        }
    }


    /**
     * The count includes the header and any ad entries, since they are all stored in itemList.
     */
    @Override
    public int getItemCount() {
        return this.itemList.size();
    }




    /**
     * Keeps the position captured at bind time and opens the category grid for it, showing an
     * interstitial first when the timing rule allows.
     */
    private class OnItemClickListener implements View.OnClickListener{
        private int mPosition;

        OnItemClickListener(int position){
            mPosition =position;

        }
    @Override
    public void onClick(View v) {
        // Hides the activity's search view before any navigation takes place.
        MainActivity activity = (MainActivity) context;
        activity.search.setVisibility(View.GONE);
        iitemList = (ItemObjectFav) itemList.get(mPosition);
        // Saved into fields so the dismissal callback, which has no access to this listener, can
        // open the same category.
        adbuff=iitemList.getName();
        titlebuff=iitemList.getId();
        // "advar" holds the minute of the last shown interstitial, or -1 to skip ads
        Integer tempinte=Integer.parseInt(context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("advar", ""));
        // With -1 stored, the grid opens at once with no ad.
        if(tempinte==-1) {
            Fragment fragment1 = new GridFragment();
            Bundle args = new Bundle();
            args.putString("category", iitemList.getName());
            args.putString("title", iitemList.getId());
            fragment1.setArguments(args);
            FragmentTransaction fragmentTransaction2 = context.getSupportFragmentManager().beginTransaction();
            fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
            fragmentTransaction2.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
        } else
        {
            // Only the minute of the hour is compared. With a last value of 58 and a current
            // minute of 2, the difference is 56, so an ad is due. With 10 and 11 the difference is
            // 1, so the grid opens directly. With 10 and 12 it is 2, so an ad is due.
            int currentminutes= Calendar.getInstance().get(Calendar.MINUTE);
            if (Math.abs(tempinte-currentminutes)>1) {
                if (mInterstitialAd != null) {

                    SharedPreferences prefs=context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=prefs.edit();
                    // Records the minute before the ad is shown. commit writes it synchronously,
                    // so the next tap sees the new value.
                    editor.putString("advar", Integer.toString(currentminutes));
                    editor.commit();
                    // Navigation does not happen here. It happens in
                    // onAdDismissedFullScreenContent, which opens the grid from adbuff and
                    // titlebuff. If the ad fails to show, the failure callback opens it the same way.
                    mInterstitialAd.show(context);

                } else {
                    // No ad has loaded yet, or it was already used, so the grid opens directly.
                    Fragment fragment1 = new GridFragment();
                    Bundle args = new Bundle();
                    args.putString("category", iitemList.getName());
                    args.putString("title", iitemList.getId());
                    fragment1.setArguments(args);
                    FragmentTransaction fragmentTransaction2 = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction2.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

                }

            }
             else
             {
                 // An ad was shown too recently, so the grid opens without one.
                 Fragment fragment1 = new GridFragment();
                 Bundle args = new Bundle();
                 args.putString("category", iitemList.getName());
                 args.putString("title", iitemList.getId());
                 fragment1.setArguments(args);
                 FragmentTransaction fragmentTransaction2 = context.getSupportFragmentManager().beginTransaction();
                 fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                         R.anim.enter_from_left, R.anim.exit_to_right);
                 fragmentTransaction2.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

             }
        }



    }
    }




    /**
     * Null until a load succeeds. It is set back to null once the ad shows or fails to show, so
     * each loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd = null ;

    /**
     * Loads an interstitial only for non-premium users.
     */
    private void requestInterstitial() {
       SharedPreferences prefs=context.getSharedPreferences("pref", Context.MODE_PRIVATE);
       Integer premiumuser = Integer.valueOf(prefs.getInt("premiumuser", 0));
        if (premiumuser == 0) {


        AdRequest adRequest1;
        // When termsaccept is 2, the request carries the "npa" network extra set to "1", which
        // asks the Mobile Ads SDK for non-personalized ads. Any other value builds a default
        // request.
        if (prefs.getInt("termsaccept", 0) != 2) {
            adRequest1 = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest1 = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }




            // Loading is asynchronous, and the result arrives in one of the two callbacks below.
            InterstitialAd.load(context, context.getString(R.string.full_ad_unit_id), adRequest1,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;

                            // code to be used when ad is shown




                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    // Starts loading the next interstitial, then opens the grid
                                    // for the stored category, so that a fresh ad is being loaded
                                    // each time one closes.
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        requestInterstitial();
                                        Fragment fragment1 = new GridFragment();
                                        Bundle args = new Bundle();
                                        args.putString("category", adbuff);
                                        args.putString("title", titlebuff);
                                        fragment1.setArguments(args);
                                        FragmentTransaction fragmentTransaction2 = context.getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                                R.anim.enter_from_left, R.anim.exit_to_right);
                                        fragmentTransaction2.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                                        // Called when fullscreen content is dismissed.
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(final AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        mInterstitialAd = null;
                                        // Calling the dismissal handler directly means a failed
                                        // show also requests a new ad as well as navigating.
                                        onAdDismissedFullScreenContent();
                                    }

                                    // Clears the reference as soon as the ad appears, so a tap
                                    // made before it closes falls through to direct navigation.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                    }
                                });



                        }

                        // On a failed load the reference stays null. No retry happens here, so
                        // category taps navigate without an ad until requestInterstitial runs
                        // again.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;

                        }
                    });
    }
    }


}
