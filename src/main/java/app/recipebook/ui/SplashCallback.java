/*
 * Adapts SplashActivity to Refreshable, so that each refresh() call runs the activity's proceed().
 */
package app.recipebook.ui;

import com.dalnetra.cake_recipes.SplashActivity;

public final class SplashCallback implements Refreshable {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void refresh() {
        this.activity.proceed();
    }
}
