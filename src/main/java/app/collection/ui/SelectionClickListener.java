package app.collection.ui;

import android.view.View;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;

import app.media2.ShareContent;
import app.media2.ShareMultipleCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Click handler chosen by kind. Kind 0 shares the collection screen's selected items by launching
 * ShareMultipleCoroutine on GlobalScope; any other kind runs the media viewer's back handling.
 * target must have the type its kind expects.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SelectionClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CollectionActivity collectionActivity = (CollectionActivity) target;
                // A static flag on BaseActivity, so it is seen by every screen; it is raised
                // before the share starts and not cleared here.
                BaseActivity.ignoreStop = true;
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareMultipleCoroutine(new ShareContent(collectionActivity), null));
                return;
            default:
                MediaActivity mediaActivity = (MediaActivity) target;
                mediaActivity.onBackPressed();
                return;
        }
    }
}
