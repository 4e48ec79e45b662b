package app.collection.ui;

import com.draretec.neoVault.home.collection.PickerActivity;

import java.util.List;

import app.media2.AddFilesToAlbumAction;
import app.media2.AlbumOperations;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Takes a list of picked files, launches AddFilesToAlbumAction on GlobalScope to add them to the
 * picker's album, and finishes the picker at once. The picker does not wait for the add, and
 * nothing is reported back to it. The album name is read once, at call time.
 */
public final class PickerAlbumCallback extends Lambda implements Function1 {
    public final PickerActivity activity;

    public PickerAlbumCallback(PickerActivity pickerActivity) {
        super(1);
        this.activity = pickerActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Unchecked cast; a value that is not a List throws ClassCastException before any work
        // starts.
        List list = (List) obj;
        PickerActivity pickerActivity = this.activity;
        AlbumOperations albumOperations = new AlbumOperations(pickerActivity);
        String str = pickerActivity.albumName;
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddFilesToAlbumAction(albumOperations, str, list, null));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
