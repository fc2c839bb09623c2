package app.recipebook.ui;

import android.view.View;
import android.widget.Toast;

import com.dalnetra.cake_recipes.CommentsActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hides the progress view of the comments screen
 * and shows the report success message.
 */
public final class ReportSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommentsActivity activity;

    public ReportSuccessCoroutine(CommentsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so one coroutine object is never
        // resumed twice.
        return ((ReportSuccessCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new ReportSuccessCoroutine(this.activity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resume before the UI is touched.
        ResultKt.throwOnFailure(result);
        // This runs as a UI update, so the coroutine must be started on the main
        // dispatcher.
        this.activity.getProgressBar().setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
