/*
 * Kotlin zero-argument function that, when invoked, animates the fragment's floatingActionButton
 * card to translationY 0 with the view's default animation and returns Unit.
 */
package app.albums;

import androidx.cardview.widget.CardView;

import com.draretec.neoVault.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FabAnimationAction extends Lambda implements Function0 {
    public final AlbumListFragment fragment;

    public FabAnimationAction(AlbumListFragment albumListFragment) {
        // Lambda's argument is the arity, 0 to match Function0.
        super(0);
        this.fragment = albumListFragment;
    }

    @Override
    public Object invoke() {
        AlbumListFragment albumListFragment = this.fragment;
        CardView cardView = (CardView) albumListFragment.findCachedView(R.id.floatingActionButton);
        cardView.animate().translationY(0.0f);
        return Unit.INSTANCE;
    }
}
