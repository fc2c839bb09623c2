/*
 * Adapts a Kotlin function to a Play services OnSuccessListener by passing each success result
 * unchanged to that function.
 */
package app.recipebook.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessDispatcher implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    public SuccessDispatcher(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        Function1 callback = this.callback;
        // All three branches make the same call; kind only changes which activity's static field
        // is read first, and the return value of invoke is dropped.
        switch (kind) {
            case 0: {
                int zero = HomeActivity.zeroValue;
                // Throws at once when the wrapped callback is null, before the result is
                // delivered.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 1: {
                int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
        }
    }
}
