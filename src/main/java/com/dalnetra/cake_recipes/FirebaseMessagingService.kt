/*
 * Turns incoming push messages into system notifications. Each message first stores its data
 * payload's "notificationContent" in a field, then the message's notification part decides the
 * branch. When an image URL is present, a bitmap load is handed to Glide with a target that
 * receives the title and body. When only a title is present, a text notification is posted; its
 * body is the title, or for the title "Recipes" one of eight string resources picked at random.
 * Refreshed registration tokens are passed to a helper that logs them.
 */
package com.dalnetra.cake_recipes

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.recipebook.ui.ApiCompat
import app.recipebook.ui.NotificationImageTarget
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    // The data payload's "notificationContent" ("recipe,<id>" or "premium") is handed to SplashActivity.
    var notificationContent: String? = null
    override fun onMessageReceived(message: RemoteMessage) {

        // Overwritten on every message, and null when the data payload has no such key.
        notificationContent = message.data["notificationContent"]
        val remoteNotification = message.notification
        // A message with no notification part, which is data only, posts nothing here.
        if (remoteNotification != null) {
            // imageUrl is a nullable Uri, and Kotlin's toString on null yields the text "null", so
            // this test rejects both a missing URL and an empty one.
            if ((remoteNotification.imageUrl.toString() != "null" && remoteNotification.imageUrl.toString() != "")) {
                // title and body go through the same toString, so a missing title or body shows as
                // the literal text "null".
                val title = remoteNotification.title.toString()
                val notificationBody = remoteNotification.body.toString()
                val imageUrl = remoteNotification.imageUrl.toString()

                if (imageUrl != "" && imageUrl != "null") {

                    // DiskCacheStrategy.NONE keeps notification images out of Glide's disk cache,
                    // so every message fetches its image from the URL again.
                    val glideRequest = Glide.with(applicationContext)
                        .asBitmap()
                        .load(imageUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)

                    // into() starts the load asynchronously; the target gets the finished bitmap
                    // together with the title and body captured here.
                    glideRequest.into(
                        NotificationImageTarget(
                            this,
                            title,
                            notificationBody
                        )
                    )


                }
                else {
                    // Tapping this notification opens SplashActivity carrying the payload content
                    // as an extra.
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.putExtra("notificationContent", notificationContent)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Request code 0 is shared by every notification; FLAG_ONE_SHOT lets the
                    // pending intent fire once, and a mutability flag such as FLAG_IMMUTABLE is
                    // required on Android 12 and later.
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // The app name string is reused as the channel id, so every notification from
                    // this service lands in one channel.
                    val channelId = getString(R.string.app_name)
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationBuilder = NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_restaurant_black_24dp)
                        .setContentTitle(title)
                        .setContentText(notificationBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Channels exist only from Android 8; creating a channel with an id that
                    // already exists updates it instead of adding a second one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ApiCompat.noop()
                        val channel = ApiCompat.createChannel(channelId, notificationBody)
                        notificationManager.createNotificationChannel(channel)
                    }
                    // The fixed id 0 makes each new notification replace the previous one posted
                    // here.
                    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())

                }
            }
            else if (remoteNotification.title != null &&  remoteNotification.title.toString() != "") {


                var titleText = remoteNotification.title.toString()
                // (0..7).random() is inclusive at both ends, matching the eight when branches, so
                // randMessage is always replaced; for example, randint 3 selects message3.
                if (titleText == "Recipes") {var randint = (0..7).random()
                    var randMessage = ""
                    run {
                        when (randint) {
                            0 -> randMessage = getString(R.string.message0)
                            1 -> randMessage = getString(R.string.message1)
                            2 -> randMessage = getString(R.string.message2)
                            3 -> randMessage = getString(R.string.message3)
                            4 -> randMessage = getString(R.string.message4)

                            5 -> randMessage = getString(R.string.message5)

                            6 -> randMessage = getString(R.string.message6)

                            7 -> randMessage = getString(R.string.message7)
                        }
                    }
                    titleText = randMessage}

                // The "lang" preference decides the tap target: the default "" opens
                // LanguageActivity, and any stored value opens HomeActivity.
                val sharedpreferences: SharedPreferences = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                var lang = sharedpreferences.getString("lang","")


                val intent : Intent
                if(lang == ""){
                    intent = Intent(this, LanguageActivity::class.java)
                }
                else {
                    intent = Intent(this, HomeActivity::class.java)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntent = PendingIntent.getActivity(
                    this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
                val channelId = getString(R.string.app_name)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_restaurant_black_24dp)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(titleText)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ApiCompat.noop()
                    val channel = ApiCompat.createChannel(channelId, titleText)
                    notificationManager.createNotificationChannel(channel)
                }
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())


            }

        }
    }
    /**
     * Called when the messaging library issues a new registration token for this install.
     */
    override fun onNewToken(token: String) {
        Log.d("FirebaseMsgService", "Refreshed token: $token")
        sendRegistrationTokenToServer(token)
    }

    private fun sendRegistrationTokenToServer(token: String) {
        Log.d("FirebaseMsgService", "sendRegistrationTokenToServer($token)")
    }
}
