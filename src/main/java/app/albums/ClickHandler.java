/*
 * One click listener class serves two screens, chosen by kind. Kind 0 expects an AlbumListFragment
 * target and any other value expects a SettingsActivity, so a mismatched target fails with
 * ClassCastException on click.
 */
package app.albums;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.draretec.neoVault.R;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import app.actions.DeleteActionHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AlbumListFragment owner = (AlbumListFragment) target;
                int i = AlbumListFragment.defaultPosition;
                DeleteActionHelper viewModel = owner.deleteActionHelper;
                // A null deleteActionHelper makes Intrinsics throw Kotlin's
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedProperty("interstitial");
                    throw null;
                } else {
                    // trigger runs before the dialog is built; requireContext throws
                    // IllegalStateException if the fragment is no longer attached.
                    viewModel.trigger();
                    Context requireContext = owner.requireContext();
                    FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                    new CreateAlbumDialog(requireContext, parentFragmentManager);
                    return;
                }
            default:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                int i2 = SettingsActivity.DEFAULT_THEME_INDEX;
                // This branch applies LightTheme whatever the current theme is.
                settingsActivity.applyTheme(R.style.LightTheme);
                return;
        }
    }
}
