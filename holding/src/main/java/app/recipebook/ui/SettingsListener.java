package app.recipebook.ui;

import com.dalnetra.cake_recipes.SettingsActivity;

import callbacks.CompletionCallback;

public final class SettingsListener implements CompletionCallback {
    // Nothing to do on completion.
    @Override
    public final void onComplete() {
        int defaultTheme = SettingsActivity.DEFAULT_THEME;
    }

}
