/*
 * Adds the audio ringer lookup and the display cutout setup to the helper chain. When its config
 * flag is on, enableCutoutMode reads the cutout info saved in AdPreferencesImpl. If none is saved
 * and the activity is not in multi-window mode, it lets the window draw into the short-edge cutout
 * and installs a DisplayCutoutListener, which records the cutout and then changes the mode again.
 */
package app.ads.support;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.zzbdc;

import app.compat.ApiCompat;
import app.config.AdConfig;
import app.core.AppGlobals;

public class CutoutHelper extends NotificationSettingsHelper {

    @Override
    public final int getAudioRingerMode(AudioManager audioManager) {
        return ApiCompat.getAudioSetting(audioManager);
    }

    @Override
    public final void enableCutoutMode(Activity activity) {
        if (!((Boolean) AdConfig.INSTANCE.flagStore.zza(zzbdc.zzbe)).booleanValue()) {
            return;
        }

        AdPreferencesImpl sharedPrefUtil = (AdPreferencesImpl) AppGlobals.INSTANCE.adRuntime.zzi();
        // awaitLoaded runs before cutoutInfo is read, and the read happens under the preferences
        // lock, the same order DisplayCutoutListener follows.
        sharedPrefUtil.awaitLoaded();
        boolean hasCutout;
        String displayCutoutInfo;
        synchronized (sharedPrefUtil.lock) {
            displayCutoutInfo = sharedPrefUtil.cutoutInfo;
        }
        hasCutout = displayCutoutInfo != null;
        if (!hasCutout && !activity.isInMultiWindowMode()) {
            Window window = activity.getWindow();

            WindowManager.LayoutParams attrs = window.getAttributes();
            // Mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; the attributes are written back
            // only when the mode differs.
            if (1 != attrs.layoutInDisplayCutoutMode) {
                ApiCompat.setCutoutMode(attrs, 1);
                window.setAttributes(attrs);
            }

            activity.getWindow().getDecorView()
                    .setOnApplyWindowInsetsListener(new DisplayCutoutListener(activity));
        }
    }
}
