/*
 * Coroutine body that deletes every selected item. It walks the shared media list, asks
 * AlbumOperations to delete each selected item's file, removes that entry through the iterator,
 * and then posts a RefreshRunnable to the UI thread. It is launched on GlobalScope with no
 * dispatcher, so it runs off the main thread, which is why the refresh is posted instead of
 * called. create and invoke each build a new instance bound to the same activity.
 */
package app.collection.ui;

import android.app.Activity;

import com.draretec.neoVault.home.collection.CollectionActivity;

import java.util.Iterator;

import app.media.RefreshRunnable;
import app.media2.AlbumOperations;
import app.media2.MediaObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.draretec.neoVault.home.collection.CollectionActivity$createDeleteDialog$1$1", f = "CollectionActivity.kt", l = {}, m = "invokeSuspend")
public final class DeleteSelectedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CollectionActivity activity;

    public DeleteSelectedTask(CollectionActivity collectionActivity, Continuation<? super DeleteSelectedTask> continuation) {
        super(2, (Continuation) continuation);
        this.activity = collectionActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; a successful result is not used.
        ResultKt.throwOnFailure(result);
        // An error outside the per-item handling ends the task silently, with no refresh posted.
        try {
            // Entries are removed through the iterator, not the list, which avoids
            // ConcurrentModificationException during the walk.
            Iterator iterator = CollectionActivity.getMediaList().iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                MediaObject mediaObject = (MediaObject) next;
                if (mediaObject.selected) {
                    try {
                        // Each selected item gets a new AlbumOperations. A null path skips the
                        // file delete but still removes the entry; if deleteMedia throws, the
                        // entry stays in the list and the loop continues.
                        AlbumOperations albumOperations = new AlbumOperations(this.activity);
                        String mediaPath = mediaObject.mediaPath;
                        if (mediaPath != null) {
                            albumOperations.deleteMedia(mediaPath);
                        }
                        try {
                            iterator.remove();
                        } catch (Exception unused) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Activity activity = this.activity;
            // Views may only be touched on the main thread, so the refresh (RefreshRunnable kind
            // 1) is posted there.
            activity.runOnUiThread(new RefreshRunnable(activity, 1));
        } catch (Exception unused2) {
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new DeleteSelectedTask(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension points, so invoke runs it straight through and returns Unit.
        DeleteSelectedTask deleteSelectedTask = new DeleteSelectedTask(this.activity, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deleteSelectedTask.invokeSuspend(unit);
        return unit;
    }
}
