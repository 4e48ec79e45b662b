/*
 * Coroutine body that runs ElneTiaFragment.loadBucketMedia for one bucket on whatever dispatcher
 * launches it; onViewCreated launches it on Dispatchers.IO so the MediaStore query stays off the
 * main thread.
 */
package elnetia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.anilokcun.uwmediapicker.ui.activity.ElneTiaFragment$setupMediaBucketRecyclerView$2",f = "ElneTiaFragment.kt",l = {},m = "invokeSuspend")
public final class LoadBucketMediaJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String $bucketId;

    public final ElneTiaFragment fragment;

    public LoadBucketMediaJob(ElneTiaFragment fragment, String bucketId, Continuation<? super LoadBucketMediaJob> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.$bucketId = bucketId;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // Exceptions from the load are caught and ignored, so a failed query leaves the grid
            // with only the items already posted.
            this.fragment.loadBucketMedia(this.$bucketId);
        } catch (Exception e) {
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create copies the fragment and bucket id into a new instance bound to the given
        // completion.
        return (Continuation<Unit>) (Continuation) new LoadBucketMediaJob(this.fragment, this.$bucketId, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // invoke builds a fresh instance and runs its body directly with Unit.
        return new LoadBucketMediaJob(this.fragment, this.$bucketId, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }
}
