/*
 * Click listener whose id picks the action. Id 0 shares the media item on a MediaActivity's
 * current pager page through ShareContent; any other id applies DarkTheme to a SettingsActivity.
 * Any exception in the share path ends the click without feedback.
 */
package app.player;

import android.view.View;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.home.media.MediaActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import app.media2.MediaObject;
import app.media2.ShareContent;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickHandler(BaseActivity activity, int i) {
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
                        // The static flag is raised before sharing begins, and this handler never
                        // clears it.
                        BaseActivity.ignoreStop = true;
                        ShareContent shareContent = new ShareContent(activity);
                        ArrayList<MediaObject> list = CollectionActivity.getMediaList();
                        ViewPager pager = activity.viewPager;
                        if (pager == null) {
                            Intrinsics.throwUninitializedProperty("viewPager");
                            throw null;
                        }
                        // The pager's current page index picks the item, so the shared list and
                        // the pager pages must stay in the same order; for example, page 2 shares
                        // list element 2.
                        Object item = list.get(pager.getCurrentItem());
                        // A null element throws here and is caught, so nothing is shared.
                        Objects.requireNonNull(item);
                        shareContent.shareMedia((MediaObject) item);
                    } catch (Exception e) {}
                    return;
                }
            default:
                {
                    SettingsActivity settings = (SettingsActivity) target;
                    int defaultMode = SettingsActivity.DEFAULT_MODE;
                    settings.applyTheme(R.style.DarkTheme);
                    return;
                }
        }
    }
}
