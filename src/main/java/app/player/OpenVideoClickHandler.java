/*
 * On click, starts VideoPlayerActivity from the owning adapter's context with the stored URL under
 * the extra "videoURL", then turns off the transition animation. That context must be an Activity,
 * or the cast made after starting throws.
 */
package app.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draretec.neoVault.home.media.VideoPlayerActivity;


public final class OpenVideoClickHandler implements View.OnClickListener {
    public final MediaPagerAdapter owner;
    public final String videoUrl;

    @Override
    public final void onClick(View view) {
        MediaPagerAdapter owner = this.owner;
        String videoUrl = this.videoUrl;
        Intent intent = new Intent(owner.getContext(), VideoPlayerActivity.class);
        intent.putExtra("videoURL", videoUrl);
        owner.getContext().startActivity(intent);
        ((Activity) owner.getContext()).overridePendingTransition(0, 0);
    }

    public OpenVideoClickHandler(MediaPagerAdapter parent, String url) {
        this.owner = parent;
        this.videoUrl = url;
    }
}
