/*
 * Click listener whose id picks the action: id 0 removes the page shown in a MediaActivity, and
 * any other id applies NavyBlueTheme to a SettingsActivity. For id 0, the item removed by the
 * previous click is first passed to AlbumOperations.deleteMedia when still pending. The current
 * item is then taken from the shared list, saved on the activity, announced by the delete snackbar
 * and removed from the list. The two steps sit in separate try blocks, so a failing commit does
 * not block the new removal.
 */
package app.player;

import android.view.View;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import app.media2.AlbumOperations;
import app.media2.MediaObject;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class RemoveItemClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public RemoveItemClickHandler(BaseActivity activity, int i) {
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
                        AlbumOperations albumOperations = new AlbumOperations(activity);
                        // This is read before setMediaObject below, so it is still the item
                        // removed by the previous click.
                        String path = activity.getMediaObject().mediaPath;
                        Objects.requireNonNull(path);
                        // Only a delete still waiting on its snackbar is committed: an undone or
                        // unhidden item is kept.
                        if (!activity.undone && activity.getDeleteSnackbar().isShownOrQueued())
                            albumOperations.deleteMedia(path);
                    } catch (Exception e) {}
                    try {
                        ViewPager pager = activity.viewPager;
                        if (pager == null) {
                            Intrinsics.throwUninitializedProperty("viewPager");
                            throw null;
                        }
                        // The saved position lets AddItemClickHandler reinsert the item at the
                        // same index.
                        activity.position = pager.getCurrentItem();
                        Object item = CollectionActivity.getMediaList().get(activity.position);
                        activity.setMediaObject((MediaObject) item);
                        // The snackbar appears while the saved object is still held by the
                        // activity, so a restore can use it after the list removal.
                        activity.showDeleteSnackbar();
                        CollectionActivity.getMediaList().remove(activity.position);
                        ViewPager currentPager = activity.viewPager;
                        if (currentPager == null) {
                            Intrinsics.throwUninitializedProperty("viewPager");
                            throw null;
                        }
                        PagerAdapter adapter = currentPager.getAdapter();
                        if (adapter != null) {
                            // Refreshes the pager so the removed page disappears.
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
                    settings.applyTheme(R.style.NavyBlueTheme);
                    return;
                }
        }
    }
}
