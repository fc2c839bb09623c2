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
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.SplashActivity

class NotificationImageTarget(
    private val ctx: com.dalnetra.cake_recipes.FirebaseMessagingService,
    private val title: String,
    private val body: String
) : i3.c_2() {

    /**
     * Runs when the image load finishes; a null bitmap is cast without error and the big-picture
     * style gets no image.
     */
    override fun i(data: Any?, transition: j3.d_2?) {
        val bitmap = data as Bitmap?
        try {
            val intent = Intent(ctx, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets the tap fire once, and FLAG_IMMUTABLE is required for pending
            // intents on newer Android versions.
            val pending = PendingIntent.getActivity(
                ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            // The app name doubles as the channel id, so every notification shares one channel.
            val channelId = ctx.getString(R.string.app_name)
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val builder = a0.a0_2(ctx, channelId)
            builder.s.icon = R.drawable.ic_restaurant_black_24dp
            builder.e(title)
            builder.d(body)
            builder.c(true)
            builder.g(sound)
            builder.g = pending
            val style = a0.w_2()
            style.b = IconCompat(1).apply { b = bitmap }
            builder.h(style)

            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O; on older versions the notification is posted
            // without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId, body, NotificationManager.IMPORTANCE_DEFAULT
                )
                manager.createNotificationChannel(channel)
            }
            // A fixed id of 0 means each new notification replaces the previous one.
            manager.notify(0, builder.a())
        } catch (_: Exception) {}
    }

    /**
     * A failed image load posts nothing.
     */
    override fun g(errorDrawable: Drawable?) {}
}
