/*
 * Shows app open ads when the app comes back to the foreground. At process start it reads two
 * flags from the "pref" preferences, registers itself for per-activity callbacks and for the
 * whole-process lifecycle, and creates the ad manager. onActivityStarted tracks the latest started
 * activity, and onMoveToForeground shows the ad over that activity unless it is a video screen.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.AppOpenAdManager;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Objects;


public final class AppOpenAd extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Activity currentActivity;

    public AppOpenAdManager appOpenAdManager;

    public SharedPreferences prefs;
    /**
     * Both flags are read once at process start and are 0 when the key has never been written.
     */
    public int premiumUserFlag;
    public int firstInstallFlag;

    @Override
    public void onCreate() {
        super.onCreate();


        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        premiumUserFlag = prefs.getInt("premiumuser", 0);
        firstInstallFlag = prefs.getInt("firstinstall", 0);

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // This must be assigned before any activity starts, because onActivityStarted reads
        // isShowingAd from it without a null check.
        appOpenAdManager = new AppOpenAdManager(this);


    }

    /**
     * The other activity callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @androidx.annotation.Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        // While the manager reports an ad on screen, a newly started activity is not recorded, so
        // currentActivity keeps the screen that was in front before.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    // No app open ad while one of the video screens is in front
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Names are compared fully qualified; before any activity has started, currentName is
        // null, passes every inequality, and the null check below stops the show call.
        String currentName = currentActivity != null ? currentActivity.getClass().getName() : null;
        if (!Objects.equals(currentName, new VideoPreviewActivity().getClass().getName()) &&
                !Objects.equals(currentName, new VideoGridActivity().getClass().getName()) &&
                !Objects.equals(currentName, new VideosActivity().getClass().getName()) &&
                !Objects.equals(currentName, new VideosBookmarkedActivity().getClass().getName()) &&
                !Objects.equals(currentName, new VideoSearchActivity().getClass().getName())) {
            if (currentActivity != null) {
                // Each show gets a new, empty Refreshable.
                appOpenAdManager.showAd(currentActivity, () -> { });
            }
        }

    }
}
