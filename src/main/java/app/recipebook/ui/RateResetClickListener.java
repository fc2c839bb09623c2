/*
 * Dialog button listener that resets the integer "ratevar" to 0 in the activity's private "pref"
 * preferences. Both kind values run the same steps, so the kind passed in does not change the
 * result.
 */
package app.recipebook.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dalnetra.cake_recipes.DetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RateResetClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final DetailActivity activity;

    public RateResetClickListener(DetailActivity detailActivity, int kind) {
        this.kind = kind;
        this.activity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final SharedPreferences pref222;
        switch (this.kind) {
            case 0:
                int i = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter( this.activity, "this$0");
                RateResetClickListener rateResetClickListener = this;
                // Mode 0 is MODE_PRIVATE. Each click opens the preferences and a fresh editor
                // instead of keeping them in fields.
                pref222 = rateResetClickListener.activity.getSharedPreferences("pref", 0);
                final SharedPreferences.Editor editor222 = pref222.edit();
                Intrinsics.checkNotNullExpressionValue(editor222, "this.getSharedPreference\u2026ef\", MODE_PRIVATE).edit()");
                editor222.putInt("ratevar", 0);
                // commit writes to storage synchronously on the calling thread, so the reset is
                // saved before onClick returns and the dialog goes on.
                editor222.commit();
                break;
            default:
                int j = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter( this.activity, "this$0");
                RateResetClickListener rateResetClickListener2 = this;
                pref222 = rateResetClickListener2.activity.getSharedPreferences("pref", 0);
                final SharedPreferences.Editor editor222b = pref222.edit();
                Intrinsics.checkNotNullExpressionValue(editor222b, "this.getSharedPreference\u2026ef\", MODE_PRIVATE).edit()");
                editor222b.putInt("ratevar", 0);
                editor222b.commit();
			return;
		}
	}
}
