/*
 * Click listener whose id picks the action. Id 0 puts a MediaActivity's current media object back
 * into the shared CollectionActivity list at its saved position and refreshes the pager; any other
 * id applies MaroonTheme to a SettingsActivity. target must be the type that id expects, or the
 * cast throws before any work is done.
 */
package app.player;

import android.view.View;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class AddItemClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public AddItemClickHandler(BaseActivity activity, int i) {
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
                        // Setting undone first tells RemoveItemClickHandler not to commit the
                        // pending delete of this item.
                        activity.undone = true;
                        // A position past the list size throws IndexOutOfBoundsException, which
                        // the empty catch absorbs with no restore.
                        CollectionActivity.getMediaList().add(activity.position, activity.getMediaObject());
                        ViewPager pager = activity.viewPager;
                        if (pager == null) {
                            Intrinsics.throwUninitializedProperty("viewPager");
                            throw null;
                        }
                        PagerAdapter adapter = pager.getAdapter();
                        if (adapter != null) {
                            // Without this notice the pager would not show the reinserted page.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {}
                    return;
                }
            default:
                {
                    SettingsActivity settings = (SettingsActivity) target;
                    int defaultMode = SettingsActivity.DEFAULT_MODE;
                    settings.applyTheme(R.style.MaroonTheme);
                    return;
                }
        }
    }
}
