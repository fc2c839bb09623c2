/*
 * Handles taps on a video preview screen, and the constructor's action code chooses the effect.
 * Code 0 closes the screen and 1 opens a report dialog. Code 2 shares the video link as plain text
 * through a chooser, and any other value opens the bookmarked videos screen.
 */
package app.recipebook.ui

import android.content.Intent
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.VideoPreviewActivity
import com.dalnetra.cake_recipes.VideosBookmarkedActivity

class VideoPreviewClickListener(
    private val activity: VideoPreviewActivity,
    private val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.dialogbox_report_video, null)
                val dialog = AlertDialog.Builder(activity)
                val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup1)
                dialog.setView(view)
                dialog.setTitle(activity.getString(R.string.report))
                dialog.setPositiveButton(
                    activity.getString(R.string.report),
                    BlockListClickListener(radioGroup, view, activity)
                )
                dialog.create().show()
            }
            2 -> {
                // A value without "youtube.com" is treated as a bare video id, so abc123 gets the
                // watch-page prefix put before it. The result is written back to the activity,
                // which means later shares skip the prefix.
                if (!activity.youtubeUrl.contains("youtube.com")) {
                    activity.youtubeUrl = "https://www.youtube.com/watch?v=${activity.youtubeUrl}"
                }
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        activity.getString(R.string.video_share) + activity.youtubeUrl
                    )
                }
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)))
            }
            else -> {
                activity.startActivity(
                    Intent(activity, VideosBookmarkedActivity::class.java)
                )
            }
        }
    }
}
