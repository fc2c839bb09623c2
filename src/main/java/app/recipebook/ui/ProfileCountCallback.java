package app.recipebook.ui;

import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Counts finished results and calls deleteFirebaseAccount exactly once, at the moment the count
 * reaches target.
 */
public final class ProfileCountCallback extends Lambda implements Function1 {
    public final Ref.IntRef counter;
    public final int target;
    public final UserProfileActivity activity;

    public ProfileCountCallback(Ref.IntRef counter, int target, UserProfileActivity activity) {
        super(1);
        this.counter = counter;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Void ignored = (Void) obj;
        this.counter.element++;
        int count = this.counter.element;
        // Runs once the last of the expected results has arrived
        if (count == this.target) {
            UserProfileActivity activity = this.activity;
            activity.deleteFirebaseAccount();
        }
        return Unit.INSTANCE;
    }
}
