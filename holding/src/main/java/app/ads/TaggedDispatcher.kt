package app.ads

import app.recipebook.ui.NativeAdViewHolder
import app.recipebook.ui.NativeAdViewHolder2
import app.recipebook.ui.NativeAdViewHolder3

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import app.messaging.t_2

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.dalnetra.cake_recipes.DetailActivity
import com.dalnetra.cake_recipes.FavoritesActivity
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.RecipeStoreActivity
import com.dalnetra.cake_recipes.ShoppinglistActivity

import t3.c_2

import v3.i_2
import v3.j_2

import w3.k_2

import x3.b_2
import x8.a_2

// One callback object shared by several call sites; `kind` selects which captured work it performs.
class TaggedDispatcher(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) :
    b_2, a_2, Continuation<Any?, Any?>, NativeAd.OnNativeAdLoadedListener {

    override fun c(): Any? {
        when (kind) {
            1 -> {
                val target = primary as j_2
                val events = secondary as Iterable<*>
                val store = target.c as k_2
                // An empty event list skips the statement entirely, because "_id in" with no ids
                // would not form a valid statement; nothing is deleted and the result is still
                // null.
                if (events.iterator().hasNext()) {
                    // The id list is spliced into the SQL text rather than bound as parameters, so
                    // k_2.z must render the whole collection as a parenthesised list in one call.
                    val sql = "DELETE FROM events WHERE _id in " + k_2.z(events)
                    store.a().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                // Every kind other than 1 lands here, so this branch expects a map from String
                // keys to Int counts; any other shape fails at the casts below.
                val target = primary as j_2
                val counts = secondary as Map<*, *>
                for (entry in counts.entries) {
                    // Counts arrive as Int and are widened to Long to match what i_2 takes; a null
                    // value throws here and stops the loop, leaving earlier entries already
                    // recorded.
                    val count = (entry.value as Int).toLong()
                    // Every entry is recorded under the same reason, INVALID_PAYLOD, whatever its
                    // key.
                    val reason = c_2.INVALID_PAYLOD
                    val key = entry.key as String
                    val store = target.i as k_2
                    // One record is written per map entry, so an empty map records nothing.
                    store.e(i_2(key, count, reason))
                }
                return null
            }
        }
    }

    /**
     * Fan-out: both captured listeners receive the same value, first before second; if the first
     * throws, the second is not called.
     */
    override fun d(value: x8.c_2) {
        val first = primary as a_2
        val second = secondary as a_2
        first.d(value)
        second.d(value)
    }

    /**
     * Kinds 5, 6, 7 and the else branch inflate a fresh ad view into a FrameLayout owned by an
     * activity; kinds 8, 9 and 10 fill an ad view that a list view holder already owns.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (kind) {
            5 -> {
                val frameLayout = primary as FrameLayout
                val activity = secondary as DetailActivity
                // The container is made visible before inflation, so it stays visible even if a
                // cast below throws.
                frameLayout.visibility = View.VISIBLE
                val nativeAdView = activity.layoutInflater
                    .inflate(R.layout.nativead_detail, null) as NativeAdView
                // The asset views must be registered on the NativeAdView before setNativeAd, so
                // that the SDK tracks clicks and impressions on them.
                nativeAdView.headlineView = nativeAdView.findViewById(R.id.contentad_headline)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.contentad_image)
                nativeAdView.callToActionView =
                    nativeAdView.findViewById(R.id.contentad_call_to_action)
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                // An ad may carry no media content, and the layout may lack the image view; either
                // way the media step is skipped.
                if (mediaContent != null && nativeAdView.mediaView != null) {
                    nativeAdView.mediaView!!.setMediaContent(mediaContent)
                }
                // INVISIBLE rather than GONE keeps the button's space, so the layout height stays
                // the same whether or not a call to action exists.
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
                // setNativeAd comes last so that every asset view is registered and filled before
                // the ad is bound to the view.
                nativeAdView.setNativeAd(nativeAd)
                // Clearing first keeps only one ad in the frame when a new ad replaces an earlier
                // one.
                frameLayout.removeAllViews()
                frameLayout.addView(nativeAdView)
            }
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
            8 -> {
                // Only secondary is read here; primary is ignored for the view holder kinds.
                val holder2 = secondary as NativeAdViewHolder2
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
                // No frame swap is needed: the holder's view is reused in place, so each bind
                // overwrites the previous ad's text and media.
                nativeAdView.setNativeAd(nativeAd)
            }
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
                // The default branch covers every kind not listed, including kinds 1 to 4, and
                // expects a ShoppinglistActivity as secondary.
                val frameLayout = primary as FrameLayout
                val activity = secondary as ShoppinglistActivity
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
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // The owner is both the lock and the map holder; the key must match the one under which
        // the pending entry was stored.
        val owner = primary as t_2
        val key = secondary as String
        // Removal is done under the owner's monitor so it cannot interleave with other code that
        // locks the same owner while touching owner.b; the task is passed through unchanged as the
        // continuation result.
        synchronized(owner) {
            owner.b.remove(key)
            return task
        }
    }
}
