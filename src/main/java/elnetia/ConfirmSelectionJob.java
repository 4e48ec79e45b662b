package elnetia;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Hands a copy of the selected files to the picker's result callback. A copy, because the shared
 * list is cleared when the picker next opens a bucket.
 */
public final class ConfirmSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MediaPickerDialog host;

    public ConfirmSelectionJob(MediaPickerDialog host, Continuation<? super ConfirmSelectionJob> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Function1 callback = this.host.onMediaSelected;
        if (callback != null) {
            callback.invoke(new ArrayList<>(MediaPickerDialog.selectedItems));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConfirmSelectionJob(this.host, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return new ConfirmSelectionJob(this.host, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }
}
