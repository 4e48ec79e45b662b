package app.albums;

import androidx.cardview.widget.CardView;

import com.draretec.neoVault.R;

import callables.NoArgCallable;

import lambdas.LambdaBase;

import units.UnitValue;

/**
 * Slides the floating action button back to its laid-out position.
 */
public final class FabAnimationAction extends LambdaBase implements NoArgCallable {
    public final AlbumListFragment fragment;

    public FabAnimationAction(AlbumListFragment albumListFragment) {
        super(0);
        this.fragment = albumListFragment;
    }

    @Override
    public Object call() {
        AlbumListFragment albumListFragment = this.fragment;
        CardView cardView = (CardView) albumListFragment.findCachedView(R.id.floatingActionButton);
        cardView.animate().translationY(0.0f);
        // The callable must return a value; the shared unit instance means "no result".
        return UnitValue.instance;
    }
}
