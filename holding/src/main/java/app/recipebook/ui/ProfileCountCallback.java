package app.recipebook.ui;

import com.dalnetra.cake_recipes.UserProfileActivity;

/**
 * Counts finished results and calls onAllTasksComplete exactly once, at the moment the count
 * reaches target.
 */
public final class ProfileCountCallback extends pa.h_2 implements oa.l_2 {
    public final pa.n_2 counter;
    public final int target;
    public final UserProfileActivity activity;

    public ProfileCountCallback(pa.n_2 counter, int target, UserProfileActivity activity) {
        super(1);
        this.counter = counter;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Void ignored = (Void) obj;
        this.counter.a++;
        int count = this.counter.a;
        // Runs once the last of the expected results has arrived
        if (count == this.target) {
            UserProfileActivity activity = this.activity;
            activity.onAllTasksComplete();
        }
        return ca.g_2.a;
    }
}
