/*
 * Opens the tapped album inside the picker dialog: it records the album on the host and notifies
 * it, then swaps a fresh ElneTiaFragment carrying the album's bucket id into the host's album
 * container.
 */
package elnetia;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draretec.neoVault.R;

import pickerlistener.ItemClickListener;

public final class AlbumClickListener implements ItemClickListener {

    public final MediaPickerDialog host;

    public AlbumClickListener(MediaPickerDialog host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        try {
            this.host.itemSelected = true;
            this.host.albumName = this.host.albums.get(position).name; // album clicked
            Log.i("album clicked", "here");
            this.host.onAlbumSelected();
            ElneTiaFragment fragment = new ElneTiaFragment();
            this.host.pickerFragment = fragment;
            Bundle bundle = new Bundle();
            bundle.putString("bucketId", this.host.albums.get(position).bucketId);
            // The bucket id has to be in the arguments before the commit, because the new fragment
            // reads it with requireArguments when its view is created.
            this.host.getPickerFragment().setArguments(bundle);
            FragmentManager childFragmentManager = this.host.getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.albumFragment, this.host.getPickerFragment());
            // commit schedules the replacement rather than running it at once.
            transaction.commit();
        } catch (Exception e) {
        }

    }

}
