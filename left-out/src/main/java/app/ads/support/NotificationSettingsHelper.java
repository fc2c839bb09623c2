/*
 * Adds notification and mobile-data helpers to the helper chain. It can build an intent that opens
 * this app's notification settings, register the channel that NotificationChannelHelper builds,
 * and check whether that channel is blocked. It also returns a mobile-data state code, which
 * depends on the ACCESS_NETWORK_STATE permission.
 */
package app.ads.support;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.core.AppGlobals;
import app.notification.NotificationChannelHelper;

public class NotificationSettingsHelper extends WindowHelper {

    @Override
    public final Intent getNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The package extra tells the settings screen which app's notification settings to show.
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        return intent;
    }

    @Override
    public final void createNotificationChannel(Context context) {
        // The channel is built and configured before it is registered with the
        // NotificationManager, which a_2.m gets from the context.
        NotificationChannel notificationChannel = NotificationChannelHelper.createChannel();
        NotificationChannelHelper.configureChannel(notificationChannel);
        ((NotificationManager) com.google.android.gms.internal.consent_sdk.a_2.m(context))
                .createNotificationChannel(notificationChannel);
    }

    @Override
    public final boolean isNotificationChannelBlocked(Context context) {
        NotificationChannel notificationChannel = NotificationChannelHelper.findChannel(
                (NotificationManager) com.google.android.gms.internal.consent_sdk.a_2.m(context));
        // A channel that cannot be found counts as not blocked; importance 0 is
        // NotificationManager.IMPORTANCE_NONE, the state of a channel the user has turned off.
        if (notificationChannel == null) {
            return false;
        }
        return notificationChannel.getImportance() == 0;
    }

    @Override
    public final int getMobileDataState(Context context, TelephonyManager telephonyManager) {
        // Returns 1 when the permission is missing or mobile data is disabled, and 2 only when
        // both checks pass; the permission is checked first, so isDataEnabled is not called
        // without it.
        if (!AppGlobals.INSTANCE.deviceUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")
                || !telephonyManager.isDataEnabled()) {
            return 1;
        }
        return 2;
    }
}
