/*
 * Binds a freshly loaded Google Mobile Ads native ad into the screen that asked for it, using one
 * listener class whose integer kind picks the target. Kinds 5, 6, 7 and any value outside 5–10
 * cast primary to a FrameLayout container and secondary to a particular activity, then inflate an
 * ad layout from that activity and swap it into the container. Kinds 8, 9 and 10 ignore primary
 * and fill the NativeAdView that a holder passed as secondary already owns. Every branch registers
 * the headline, media and call-to-action views, copies the ad's assets into them and ends with
 * setNativeAd, so kind must match the runtime types of primary and secondary or the casts throw.
 */
package app.ads

import app.recipebook.ui.NativeAdViewHolder
import app.recipebook.ui.NativeAdViewHolder2
import app.recipebook.ui.NativeAdViewHolder3

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalnetra.cake_recipes.DetailActivity
import com.dalnetra.cake_recipes.FavoritesActivity
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.RecipeStoreActivity
import com.dalnetra.cake_recipes.ShoppinglistActivity

// One callback object shared by several call sites; `kind` selects which captured work it performs.
class TaggedDispatcher(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) :
    NativeAd.OnNativeAdLoadedListener {

    /**
     * The loader calls this with the loaded ad, and all binding happens synchronously inside it.
     * kind, primary and secondary are vals, so a given instance always takes the same branch and
     * writes to the same targets.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Example of branch choice: kind 8 binds through a NativeAdViewHolder2, while kind 3 or 11
        // has no case of its own and falls to the shopping-list branch at the end.
        when (kind) {
            5 -> {
                // A null primary, or one that is not a FrameLayout, throws on this cast before
                // anything is shown.
                val frameLayout = primary as FrameLayout
                val activity = secondary as DetailActivity
                // The container is unhidden on every load, whatever visibility it had before.
                frameLayout.visibility = View.VISIBLE
                // With a null parent, inflate returns the layout's root unattached and ignores
                // that root's layout_ attributes. The root of nativead_detail must be a
                // NativeAdView for this cast to succeed, and addView below gives it the
                // container's default layout params.
                val nativeAdView = activity.layoutInflater
                    .inflate(R.layout.nativead_detail, null) as NativeAdView
                // Each assignment tells the NativeAdView which child shows which asset.
                // contentad_headline must resolve to a TextView, because the headline text is
                // written through an unguarded cast right after these assignments.
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                // Media is bound only when the ad carries media content and the layout has a
                // MediaView. Otherwise the MediaView is left exactly as it was inflated.
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                // With no call to action, the view is hidden with INVISIBLE rather than GONE, so
                // it keeps its space and the surrounding layout does not shift.
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    // The button's text is set after this without a null check, so this branch
                    // needs contentad_call_to_action to exist and to be a Button.
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                // setNativeAd runs only after every asset view is registered and filled, which
                // binds the ad to the views set up above.
                nativeAdView.setNativeAd(nativeAd)
                // Clearing first keeps exactly one ad in the container. A second load into the
                // same container replaces the first ad view instead of stacking a second child
                // beside it.
                frameLayout.removeAllViews()
                frameLayout.addView(nativeAdView)
            }
            // Same steps as kind 5, but using nativead_detail2 and the inflater of a
            // FavoritesActivity.
            6 -> {
                val frameLayout = primary as FrameLayout
                val activity = secondary as FavoritesActivity
                frameLayout.visibility = View.VISIBLE
                val nativeAdView = activity.layoutInflater
                    .inflate(R.layout.nativead_detail2, null) as NativeAdView
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                nativeAdView.setNativeAd(nativeAd)
                frameLayout.removeAllViews()
                frameLayout.addView(nativeAdView)
            }
            // Identical to kind 6 except that the inflater comes from a RecipeStoreActivity; the
            // nativead_detail2 layout is shared with kind 6 and the fallback.
            7 -> {
                val frameLayout = primary as FrameLayout
                val activity = secondary as RecipeStoreActivity
                frameLayout.visibility = View.VISIBLE
                val nativeAdView = activity.layoutInflater
                    .inflate(R.layout.nativead_detail2, null) as NativeAdView
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                nativeAdView.setNativeAd(nativeAd)
                frameLayout.removeAllViews()
                frameLayout.addView(nativeAdView)
            }
            // In holder branches the NativeAdView already sits in the holder's layout. Nothing is
            // inflated, no container visibility changes, no views are swapped, and primary is
            // never read.
            8 -> {
                val holder2 = secondary as NativeAdViewHolder2
                // The holder's view is not freshly inflated here, so any assets and visibility it
                // received from an earlier bind stay in place until overwritten below.
                val nativeAdView = holder2.nativeAdView
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                // An earlier ad bound to this same view without a call to action may have left the
                // button INVISIBLE. The else branch sets it back to VISIBLE, so the next ad that
                // has one shows it.
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                // The ad is attached to the holder's existing view in place; no views are added or
                // removed.
                nativeAdView.setNativeAd(nativeAd)
            }
            // Same steps as kind 8, but the view is read from the holder's adView property instead
            // of nativeAdView.
            9 -> {
                val holder3 = secondary as NativeAdViewHolder3
                val nativeAdView = holder3.adView
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                nativeAdView.setNativeAd(nativeAd)
            }
            // Kind 10 takes a NativeAdViewHolder and follows kind 8's steps on its nativeAdView.
            10 -> {
                val holder = secondary as NativeAdViewHolder
                val nativeAdView = holder.nativeAdView
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                nativeAdView.setNativeAd(nativeAd)
            }
            else -> {
                // Fallback for every kind that has no case above. secondary must be a
                // ShoppinglistActivity, or this cast throws.
                val frameLayout = primary as FrameLayout
                val activity = secondary as ShoppinglistActivity
                // Like the other container branches, it unhides the container and inflates
                // nativead_detail2 unattached before filling it.
                frameLayout.visibility = View.VISIBLE
                val nativeAdView = activity.layoutInflater
                    .inflate(R.layout.nativead_detail2, null) as NativeAdView
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                if (nativeAd.callToAction == null) {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                    }
                } else {
                    if (nativeAdView.callToActionView != null) {
                        nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    }
                    (nativeAdView.callToActionView as Button).text =
                        nativeAd.callToAction
                }
                nativeAdView.setNativeAd(nativeAd)
                // As in kind 5, the container's old content is removed so that this ad view
                // becomes its only child.
                frameLayout.removeAllViews()
                frameLayout.addView(nativeAdView)
            }
        }
    }
}
