/*
 * Click listener whose id picks the action. Id 0 starts a DeleteMediaTask coroutine for a
 * MediaActivity, then removes the current pager page from the shared list and offers a restore
 * snackbar; any other id applies OliveGreenTheme to a SettingsActivity. The removal steps mirror
 * RemoveItemClickHandler, with showRestoreSnackbar in place of the delete snackbar and no undone
 * check.
 */
package app.player;

import android.view.View;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import app.media2.MediaObject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class ScrollRemoveClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ScrollRemoveClickHandler(BaseActivity activity, int i) {
        id = i;
        target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                {
                    MediaActivity activity = (MediaActivity) target;
                    int defaultPosition = MediaActivity.DEFAULT_POSITION;
                    Objects.requireNonNull(activity);
                    try {
                        // The task is launched in GlobalScope, so it is not cancelled with the
                        // activity. On the main dispatcher it is queued rather than run inline, so
                        // the lines below run before it starts.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DeleteMediaTask(activity, null));
                        ViewPager pager = activity.viewPager;
                        if (pager == null) {
                            Intrinsics.throwUninitializedProperty("viewPager");
                            throw null;
                        }
                        // Stores the page index on the activity so a later restore can reinsert
                        // the item at the same place.
                        activity.position = pager.getCurrentItem();
                        Object item = CollectionActivity.getMediaList().get(activity.position);
                        activity.setMediaObject((MediaObject) item);
                        activity.showRestoreSnackbar();
                        // The object is saved on the activity before it is removed by index, so
                        // the item stays reachable through the activity.
                        CollectionActivity.getMediaList().remove(activity.position);
                        ViewPager currentPager = activity.viewPager;
                        if (currentPager == null) {
                            Intrinsics.throwUninitializedProperty("viewPager");
                            throw null;
                        }
                        PagerAdapter adapter = currentPager.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Flags CollectionActivity that the shared list has changed.
                        CollectionActivity.setNeedsRefresh(true);
                    } catch (Exception e) {}
                    return;
                }
            default:
                {
                    SettingsActivity settings = (SettingsActivity) target;
                    int defaultMode = SettingsActivity.DEFAULT_MODE;
                    settings.applyTheme(R.style.OliveGreenTheme);
                    return;
                }
        }
    }
}
