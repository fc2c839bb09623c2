package com.dalnetra.cake_recipes;

import app.recipebook.ui.SplashCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launcher screen. It asks the app open ad manager for an ad; SplashCallback then calls proceed,
 * which opens the language screen on a first run and the home screen otherwise.
 */
public final class SplashActivity extends AppCompatActivity {
    public int themeMode;
    /**
     * Guard so that proceed routes only once, however often the ad manager calls back.
     */
    public final AtomicBoolean proceeded = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the theme | Set dark mode selection
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        int themeSelection = pref.getInt("theme_selection", 0);

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        switch (themeSelection) {
            case 0:
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                    }
                    case Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themeMode = 1;
                    }
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                break;
        }
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_splash);

        // The manager calls back at once when no ad is shown, or when the shown ad is closed.
        ((AppOpenAd) getApplication()).appOpenAdManager.showAd(this, new SplashCallback(this));
    }

    /**
     * Routes as the notification path in FirebaseMessagingService does: no language chosen yet
     * opens LanguageActivity, otherwise HomeActivity with the notification content handed on.
     */
    public void proceed() {
        if (proceeded.getAndSet(true)) return;

        String lang = getSharedPreferences("pref", MODE_PRIVATE).getString("lang", "");
        Intent intent;
        if (lang.equals("")) {
            intent = new Intent(SplashActivity.this, LanguageActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, HomeActivity.class);
            intent.putExtra("notificationContent", getIntent().getStringExtra("notificationContent"));
        }
        startActivity(intent);
        finish();
    }
}
