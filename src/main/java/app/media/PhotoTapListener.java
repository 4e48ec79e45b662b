package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.draretec.neoVault.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import app.player.MediaPagerAdapter;

/**
 * A tap on the photo hides the viewer's chrome (back button and lower bar), or shows it again.
 */
public final class PhotoTapListener implements OnPhotoTapListener {
    public final MediaPagerAdapter owner;

    public PhotoTapListener(MediaPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        Activity activity = (Activity) owner.getContext();
        View lowerBar = activity.findViewById(R.id.imageLowerBar);
        int visibility = lowerBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        lowerBar.setVisibility(visibility);
        activity.findViewById(R.id.back).setVisibility(visibility);
    }
}
