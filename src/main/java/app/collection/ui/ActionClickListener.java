/*
 * One click listener serves three screens and picks its behaviour from the kind code given at
 * construction. Kind 0 clears the collection selection. Kind 1 undoes a removal in the media
 * viewer by putting its current item back into the shared media list and refreshing the pager. Any
 * other kind applies the gray theme in settings. The target is cast to the type its kind expects,
 * so a kind paired with the wrong activity throws ClassCastException on click.
 */
package app.collection.ui;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CollectionActivity collectionActivity = (CollectionActivity) target;
                collectionActivity.clearSelection();
                return;
            case 1:
                MediaActivity mediaActivity = (MediaActivity) target;
                try {
                    // undone is set before the insert, so it stays true even when the insert
                    // throws (for example, a position past the list end) and the exception is
                    // swallowed.
                    mediaActivity.undone = true;
                    CollectionActivity.getMediaList().add(mediaActivity.position, mediaActivity.getMediaObject());
                    ViewPager viewPager = mediaActivity.viewPager;
                    PagerAdapter adapter = viewPager.getAdapter();
                    // A pager without an adapter skips the refresh, but the item is already back
                    // in the list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.applyTheme(R.style.GrayTheme);
                return;
        }
    }
}
