/*
 * Binds a list of ItemCommentData into comment rows and sends delete and report actions to the
 * hosting CommentsActivity. The construction step reads the saved email and blockedList from the
 * "pref" SharedPreferences once, so later changes to them are not seen by this adapter. Each bind
 * collapses rows whose author email or recipeid|id key appears in blockedList. It shows the
 * approval icon and either delete or flag depending on whether the author email equals the saved
 * email. The flag opens a report dialog whose radio choice decides the report type and value sent
 * back to the activity.
 */
package com.dalnetra.cake_recipes

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

class RecyclerCommentAdapter(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<ItemCommentData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val commentsActivity: CommentsActivity

    var prefs: SharedPreferences
    var email: String?
    var blockedList: String?

    init {
        // The cast throws ClassCastException if the adapter is built with an activity that is not
        // a CommentsActivity.
        commentsActivity = activity as CommentsActivity
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        email = prefs.getString("email", "")
        blockedList = prefs.getString("blockedList", "")
    }


    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as ItemCommentHolder

        // Hide comments from blocked users or comments that were blocked individually
        if(blockedList!!.contains(list[position].email.toString()) || blockedList!!.contains(list[position].recipeid.toString()+"|"+list[position].id)) {
            // Both checks use contains on one stored string, so any substring of it matches.
            // Collapsing needs GONE together with zero-size layout params; GONE alone can leave an
            // empty slot in the RecyclerView.
            vh.itemrelativelayout.visibility = View.GONE
            vh.itemrelativelayout.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            // Holders are recycled, so a row collapsed for an earlier blocked item must get its
            // visibility and full size back here.
            vh.itemrelativelayout.visibility = View.VISIBLE
            vh.itemrelativelayout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }



        vh.nameTextview.setText(list[position].name)

        Glide.with(activity).load(list[position].photourl).circleCrop().into(vh.profileImageview)


        // The message is parsed as HTML in legacy mode, so markup in msg renders as styled text
        // instead of raw tags.
        vh.msgTextview.setText(HtmlCompat.fromHtml(list[position].msg.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))

        // Status "0" (pending) shows the icon untinted and status "2" (rejected) tints it
        // reddark0. Any other status hides it, so the click listener below has no case for it.
        if (list[position].approvestatus == "0") {
            vh.approvestatusImageview.visibility = View.VISIBLE
            vh.approvestatusImageview.clearColorFilter()
        } else if (list[position].approvestatus == "2") {
            vh.approvestatusImageview.visibility = View.VISIBLE
            vh.approvestatusImageview.setColorFilter(ContextCompat.getColor(activity, R.color.reddark0), PorterDuff.Mode.SRC_IN)
        } else {
            vh.approvestatusImageview.visibility = View.GONE
        }

        // The listener captures the position passed to this bind and reads the list again on
        // click.
        vh.approvestatusImageview.setOnClickListener {
            if (list[position].approvestatus == "0") {
                Toast.makeText(activity, activity.getString(R.string.comment_pending), Toast.LENGTH_SHORT).show()
            } else if (list[position].approvestatus == "2") {
                Toast.makeText(activity, activity.getString(R.string.comment_rejected), Toast.LENGTH_SHORT).show()
            }
        }

        // Only comments whose email equals the saved email get the delete icon; every other
        // comment gets the flag icon instead.
        if (list[position].email == email) {
            vh.deleteImageview.visibility = View.VISIBLE
            vh.flagImageview.visibility = View.GONE
        } else {
            vh.deleteImageview.visibility = View.GONE
            vh.flagImageview.visibility = View.VISIBLE
        }





        // Only the comment id and recipe id are passed; the activity's deleteClickListener decides
        // what deletion means.
        vh.deleteImageview.setOnClickListener {
            commentsActivity.deleteClickListener(
                list[position].id.toString(),
                list[position].recipeid.toString()
            )
        }

        vh.flagImageview.setOnClickListener {

            val alertadd = AlertDialog.Builder(activity)
            val factory = LayoutInflater.from(activity)
            val view: View = factory.inflate(R.layout.dialogbox_report_comment, null)
            val radioGroup1 = view.findViewById<View>(R.id.radioGroup1) as RadioGroup
            alertadd.setView(view)
            alertadd.setTitle(activity.getString(R.string.report))


            alertadd.setPositiveButton(context.getString(R.string.report)) { dialog, which ->

                val radiobuttonversionselected = radioGroup1.checkedRadioButtonId
                val radio1 = view.findViewById<View>(radiobuttonversionselected) as RadioButton
                // radio1 maps to type 1, radio2 to type 2, and any other checked id maps to 0.
                val reporttype: Int = when (radiobuttonversionselected) {
                    R.id.radio1 -> 1
                    R.id.radio2 -> 2
                    else -> 0
                }

                // Report types 0 and 1 target the comment, other types target the user
                val value =  if(reporttype == 0 || reporttype == 1) {
                    // For recipeid 12 and comment id 34 the value is "12|34". This is the same key
                    // form the bind step looks for in blockedList.
                    list[position].recipeid.toString()+"|"+list[position].id
                } else {
                    list[position].email.toString()
                }

                commentsActivity.reportClickListener(
                    list[position].id.toString(),
                    list[position].recipeid.toString(),
                    reporttype,
                    value)



            }
            // Nothing is sent unless the positive button is pressed; dismissing the dialog ends
            // the report flow.
            alertadd.show()

        }

    }


    /**
     * There is one view type, so every row is inflated from item_comment without attaching it to
     * the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val type = R.layout.item_comment
        //inflate your layout and pass it to view holder
        val view = LayoutInflater.from(parent.context)
            .inflate(type, parent, false)

        return ItemCommentHolder(view)
    }




    /**
     * Looks up each child view once per inflated row, so binds reuse these references instead of
     * searching the hierarchy again.
     */
    class ItemCommentHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val itemrelativelayout: RelativeLayout =itemView.findViewById(R.id.itemrelativelayout)
        val nameTextview: TextView =itemView.findViewById(R.id.nameTextview)
        val profileImageview: ImageView =itemView.findViewById(R.id.profileImageview)
        val approvestatusImageview: ImageView =itemView.findViewById(R.id.approvestatusImageview)
        val deleteImageview: ImageView =itemView.findViewById(R.id.deleteImageview)
        val flagImageview: ImageView =itemView.findViewById(R.id.flagImageview)
        val msgTextview: TextView =itemView.findViewById(R.id.msgTextview)



    }


}
