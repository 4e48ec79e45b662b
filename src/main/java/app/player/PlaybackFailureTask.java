/*
 * Reports that no playback could be set up: it shows a short toast on the activity and then
 * finishes it. VideoPlayerInitializer launches it on the main dispatcher after both the decrypted
 * source and the direct source fail to build.
 */
package app.player;

import android.widget.Toast;

import com.draretec.neoVault.home.media.VideoPlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.draretec.neoVault.home.media.VideoPlayerActivity$initializePlayer$1$3", f = "VideoPlayerActivity.kt", l = {}, m = "invokeSuspend")
public final class PlaybackFailureTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VideoPlayerActivity activity;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PlaybackFailureTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A duration of 0 is Toast.LENGTH_SHORT; the toast is shown on the main thread because it
        // touches the UI.
        Toast.makeText(activity, "Video playback failed", 0).show();
        // finish closes the player screen, as there is no other source left to try.
        activity.finish();
        return Unit.INSTANCE;
    }

    public PlaybackFailureTask(VideoPlayerActivity videoPlayerActivity, Continuation<? super PlaybackFailureTask> continuation) {
        super(2, (Continuation) continuation);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlaybackFailureTask(this.activity, (Continuation) continuation);
    }
}
