/*
 * Sets up playback of the video at activity.url and then hands the media source to a task on the
 * main dispatcher. It first decrypts the file into memory with EncryptedImageLoader, serves those
 * bytes through a ByteArrayDataSource and launches PlayerAttachTask. If any exception is thrown,
 * it instead builds a source that reads the path through DefaultDataSourceFactory and launches
 * FallbackPlayerAttachTask. If that also throws, it launches PlaybackFailureTask. All three
 * follow-up tasks are launched in the scope that create stores in the scope field.
 */
package app.player;

import android.net.Uri;
import android.widget.Toast;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.draretec.neoVault.home.media.VideoPlayerActivity;

import java.io.File;
import java.io.StreamCorruptedException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.media.EncryptedImageLoader;

@DebugMetadata(c = "com.draretec.neoVault.home.media.VideoPlayerActivity$initializePlayer$1", f = "VideoPlayerActivity.kt", l = {}, m = "invokeSuspend")
public final class VideoPlayerInitializer extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Holds the CoroutineScope passed to create; invokeSuspend casts it back and launches the
    // follow-up tasks as children of it.
    public Object scope;
    public final VideoPlayerActivity activity;
    public final PlayerView view;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((VideoPlayerInitializer) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // lets javac accept the StreamCorruptedException handler below
            if (false) {
                throw new StreamCorruptedException();
            }
            // The decrypted video is held as one byte array for the whole playback, so memory use
            // grows with the file size.
            EncryptedImageLoader encryption = new EncryptedImageLoader(activity);
            byte[] decryptFile = encryption.decryptFile(new File(activity.url));
            ByteArrayDataSource dataProvider = new ByteArrayDataSource(decryptFile);
            // Reading goes through dataSourceFactory over the decrypted bytes; the URI is only
            // handed to createMediaSource as the item's address.
            Uri  uri=Uri.parse(activity.url);
            ProviderAdapter dataSourceFactory = new ProviderAdapter(dataProvider);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource= new ProgressiveMediaSource.Factory(dataSourceFactory,extractorsFactory).createMediaSource(uri);
                // Player work moves to the main dispatcher; this body returns without waiting for
                // that task to finish.
                BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PlayerAttachTask(view,activity,mediaSource,null));



        } catch (StreamCorruptedException streamCorruptedException) {
            Toast.makeText(activity, "here", 0).show();


        }catch (Exception ex) {
            // play the file directly when decryption fails
            try {
                // DefaultDataSourceFactory picks a file, content or network source from the URI
                // scheme. The user agent and bandwidth meter only take effect for network URIs.
                String userAgent =Util.getUserAgent(activity, "Neo Vault");
                DefaultBandwidthMeter bandwidthMeter =new DefaultBandwidthMeter();
                DefaultDataSourceFactory defaultSourceFactory = new DefaultDataSourceFactory(activity, userAgent, bandwidthMeter);
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultSourceFactory)
                        .createMediaSource(Uri.parse(activity.url));
                // No extractors factory is given here, so ProgressiveMediaSource.Factory falls
                // back to its default extractors.
                BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FallbackPlayerAttachTask(view,activity,mediaSource,null));
            } catch (Exception e) {

                e.getStackTrace();
                // Reached only if building the direct source or launching its task throws. The
                // failure task also goes to the main dispatcher because it shows a toast and
                // finishes the activity.
                BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PlaybackFailureTask(activity,null));
            }
        }
        return Unit.INSTANCE;
    }

    public VideoPlayerInitializer(VideoPlayerActivity videoPlayerActivity, PlayerView playerView, Continuation<? super VideoPlayerInitializer> continuation) {
        super(2, (Continuation) continuation);
        this.activity = videoPlayerActivity;
        this.view = playerView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        VideoPlayerInitializer task = new VideoPlayerInitializer(this.activity, this.view, (Continuation) continuation);
        // The scope argument is stored so that invokeSuspend can launch child tasks in the same
        // scope.
        task.scope = obj;
        return (Continuation<Unit>) (Continuation) task;
    }
}
