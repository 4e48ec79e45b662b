/*
 * Coroutine body that lists the files in the Drive app data folder and passes the first response
 * through DriveBackupSync.withLaterPages. It posts the result to the UI thread through an
 * AddFilesRunnable. On any exception it posts an empty file list instead, so the UI still stops
 * the loader. create builds a fresh instance with the same drive, activity, list and adapter, and
 * invoke runs that instance at once.
 */
package explore;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.draretec.neoVault.backupRestore.explore.ExploreActivity;

import app.backup.DriveBackupSync;

import kotlin.ResultKt;
import kotlin.Unit;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.draretec.neoVault.backupRestore.explore.ExploreActivity$getAllFiles$1$1",
        f = "ExploreActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadDriveFilesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Drive drive;
    public final ExploreActivity activity;
    public final ArrayList<ExploreObject> files;
    public final HowItWorksAdapter adapter;

    public LoadDriveFilesContinuation(Drive drive, ExploreActivity activity, ArrayList<ExploreObject> files, HowItWorksAdapter adapter, Continuation completion) {
        // Arity 2 matches a coroutine block that takes a scope and a continuation.
        super(2, completion);
        this.drive = drive;
        this.activity = activity;
        this.files = files;
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any network work starts.
        ResultKt.throwOnFailure(result);
        try {
            // execute() makes a blocking network request here. The shared list and adapter are
            // changed only inside the runnable on the UI thread. If a request throws, no file is
            // posted and the list stays unchanged.
            FileList fileList = DriveBackupSync.withLaterPages(drive, drive.files().list().setSpaces("appDataFolder").execute());
            activity.runOnUiThread(new AddFilesRunnable(fileList, files, activity, adapter));
        } catch (Exception e) {
            e.printStackTrace();
            // An empty list is posted, so the loader is still hidden.
            activity.runOnUiThread(new AddFilesRunnable(new FileList().setFiles(new ArrayList<>()), files, activity, adapter));
        }
        // The body has no suspension point, so it always finishes in one call and returns Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets its own instance; the value argument is not stored.
        return (Continuation) (new LoadDriveFilesContinuation(drive, activity, files, adapter, (Continuation) completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs the new instance's body directly on the calling thread with Unit as its resume
        // value.
        return ((LoadDriveFilesContinuation) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
