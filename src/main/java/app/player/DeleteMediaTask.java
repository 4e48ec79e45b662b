/*
 * The class is a coroutine body written as a Kotlin SuspendLambda. invoke builds a fresh copy
 * through create and runs invokeSuspend on it. invokeSuspend first rethrows a failed result, then
 * dismisses the activity's delete snackbar if one exists. It has no suspension point, so it
 * finishes in one pass and returns Unit.
 */
package app.player;

import com.draretec.neoVault.home.media.MediaActivity;
import com.google.android.material.snackbar.Snackbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launched on the main thread when unhide is pressed: a delete still waiting on its snackbar is
 * committed by closing that snackbar, whose dismiss callback removes the file unless undone.
 */
public final class DeleteMediaTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaActivity activity;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DeleteMediaTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this throws the held exception and the
        // snackbar is left alone.
        ResultKt.throwOnFailure(result);
        Snackbar deleteSnackbar = activity.getDeleteSnackbar();
        // Null means no delete is pending, and the task does nothing.
        if (deleteSnackbar != null) {
            deleteSnackbar.dismiss();
        }
        return Unit.INSTANCE;
    }

    public DeleteMediaTask(MediaActivity mediaActivity, Continuation<? super DeleteMediaTask> continuation) {
        // Arity 2 matches Function2's two parameters: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.activity = mediaActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance bound to the same activity and the new continuation.
        return (Continuation<Unit>) (Continuation) new DeleteMediaTask(this.activity, (Continuation) continuation);
    }
}
