/*
 * Binds the activity's shared player to the view and starts looping playback of a media source
 * that reads the file path as is. VideoPlayerInitializer launches it on the main dispatcher after
 * decryption throws. invoke gets a fresh instance from create and runs invokeSuspend on it, so
 * each run works on its own copy of the view, activity and source fields.
 */
package app.player;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.draretec.neoVault.home.media.VideoPlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.draretec.neoVault.home.media.VideoPlayerActivity$initializePlayer$1$2", f = "VideoPlayerActivity.kt", l = {}, m = "invokeSuspend")
public final class FallbackPlayerAttachTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VideoPlayerActivity activity;
    public final MediaSource source;
    public final PlayerView view;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((FallbackPlayerAttachTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        // The player is read from the activity, not held here, so the activity must have created
        // it before this runs. If it is null, the view is given null first and the checkNotNull
        // below then throws.
        this.view.setPlayer(activity.player);
        SimpleExoPlayer player = activity.player;
        Intrinsics.checkNotNull(player);
        // LoopingMediaSource repeats the source without end, so the video starts over each time it
        // finishes.
        player.prepare(new LoopingMediaSource(source));
        SimpleExoPlayer preparedPlayer = activity.player;
        Intrinsics.checkNotNull(preparedPlayer);
        preparedPlayer.setPlayWhenReady(true);
        return Unit.INSTANCE;
    }

    public FallbackPlayerAttachTask(PlayerView view, VideoPlayerActivity activity, MediaSource mediaSource, Continuation<? super FallbackPlayerAttachTask> continuation) {
        super(2, (Continuation) continuation);
        this.view=view;
        this.activity = activity;
        this.source = mediaSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is unused; only the captured fields and the new continuation carry
        // over.
        return (Continuation<Unit>) (Continuation) new FallbackPlayerAttachTask(this.view,this.activity,this.source,(Continuation) continuation);
    }
}
