/*
 * Handles a tap on one theme option in a settings dialog. It stores the choice in the editor's
 * preferences under 'theme_selection', commits, closes the dialog, then calls SettingsActivity to
 * confirm and go home. choice 0 stores 0, choice 1 stores 1, and any other number stores 2. The
 * three branches differ only in that stored value.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dalnetra.cake_recipes.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeChoiceClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 and 1 falls into the last option; for example, 5 behaves like 2.
     */
    public final int choice;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;
    public final SettingsActivity activity;

    public ThemeChoiceClickListener(SharedPreferences.Editor editor, Dialog dialog, SettingsActivity activity, int choice) {
        this.choice = choice;
        this.editor = editor;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.choice == 0) {
            SharedPreferences.Editor editor = this.editor;
            Dialog dialog = this.dialog;
            SettingsActivity this$0 = this.activity;
            int defaultTheme = SettingsActivity.DEFAULT_THEME;
            Intrinsics.checkNotNullParameter(editor, "$editor");
            Intrinsics.checkNotNullParameter(dialog, "$dialog");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            editor.putInt("theme_selection", 0);
            // commit() writes synchronously, so the saved value is persisted before the activity
            // is told to move on.
            editor.commit();
            dialog.dismiss();
            this$0.showThemeAppliedAndGoHome();
        } else if (this.choice != 1) {
            SharedPreferences.Editor editor = this.editor;
            Dialog dialog = this.dialog;
            SettingsActivity this$0 = this.activity;
            int defaultTheme = SettingsActivity.DEFAULT_THEME;
            Intrinsics.checkNotNullParameter(editor, "$editor");
            Intrinsics.checkNotNullParameter(dialog, "$dialog");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            editor.putInt("theme_selection", 2);
            // Same sequence as the other branches, with the value 2.
            editor.commit();
            dialog.dismiss();
            this$0.showThemeAppliedAndGoHome();
        } else {
            SharedPreferences.Editor editor = this.editor;
            Dialog dialog = this.dialog;
            SettingsActivity this$0 = this.activity;
            int defaultTheme = SettingsActivity.DEFAULT_THEME;
            Intrinsics.checkNotNullParameter(editor, "$editor");
            Intrinsics.checkNotNullParameter(dialog, "$dialog");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            editor.putInt("theme_selection", 1);
            // Same sequence as the other branches, with the value 1.
            editor.commit();
            dialog.dismiss();
            this$0.showThemeAppliedAndGoHome();
        }
    }
}
