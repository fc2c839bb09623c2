/*
 * Dialog button listener whose onClick only reads a static constant from an activity into a local
 * variable and then returns, for every kind value. A click through it changes no state.
 */
package app.recipebook.ui;

import android.content.DialogInterface;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.UserProfileActivity;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 and 3 and any unlisted value return at once, while 1 and 2 break out of the
        // switch. Both end the same way because no code follows the switch.
        switch (kind) {
            case 0: {
                int value = DetailActivity.NO_VALUE;
                return;
            }
            case 1:
                break;
            case 2: {
                int value = UserProfileActivity.NO_VALUE;
                break;
            }
            case 3: {
                int value = UserProfileActivity.NO_VALUE;
                return;
            }
            default: {
                int value = UserProfileActivity.NO_VALUE;
                return;
            }
        }
    }
}
