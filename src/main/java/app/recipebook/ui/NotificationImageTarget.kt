/*
 * Posts a push notification with a large picture once Glide has loaded the image into this target.
 * The owning messaging service supplies the context and the notificationContent extra handed to
 * the splash screen, and the constructor supplies the title and body. When the bitmap arrives, a
 * notification that opens the splash screen is built and posted on a channel whose id is the app
 * name string. On Android O and later that channel is created first, because notifications there
 * require one.
 */
package app.recipebook.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.graphics.drawable.IconCompat
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.SplashActivity

class NotificationImageTarget(
    private val ctx: com.dalnetra.cake_recipes.FirebaseMessagingService,
    private val title: String,
    private val body: String
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(data: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = data as Bitmap?
        try {
            val intent = Intent(ctx, SplashActivity::class.java)
            intent.putExtra("notificationContent", ctx.notificationContent)
            // CLEAR_TOP closes activities above an existing splash screen in the task instead of
            // stacking a new one over them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this pending intent fire only once, and FLAG_IMMUTABLE stops the
            // receiver from altering its intent.
            val pending = PendingIntent.getActivity(
                ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val channelId = ctx.getString(R.string.app_name)
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val builder = NotificationCompat.Builder(ctx, channelId)
            builder.setSmallIcon(R.drawable.ic_restaurant_black_24dp)
            builder.setContentTitle(title)
            builder.setContentText(body)
            builder.setAutoCancel(true)
            builder.setSound(sound)
            builder.setContentIntent(pending)
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(bitmap)
            builder.setStyle(style)

            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel's visible name is the notification body, and creating an existing
                // channel id again does not add a second channel.
                val channel = NotificationChannel(
                    channelId, body, NotificationManager.IMPORTANCE_DEFAULT
                )
                manager.createNotificationChannel(channel)
            }
            // Every notification from this target uses id 0, so a new one replaces any that is
            // still showing.
            manager.notify(0, builder.build())
        } catch (_: Exception) {}
    }

    /**
     * No reference to the bitmap is kept after posting, so there is nothing to release here.
     */
    override fun onLoadCleared(errorDrawable: Drawable?) {}
}
