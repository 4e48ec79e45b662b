/*
 * Decides whether a tapped grid item may be toggled, using the file's size, the selection count
 * and the gold flag in MediaPickerDialog.settings; a refused tap constructs a GoldFilesDialog
 * instead.
 */
package elnetia;

import android.content.Context;

import premium.dialog.GoldFilesDialog;

import java.io.File;

import pickerlistener.ItemClickListener;

public  final class MediaItemClickListener implements ItemClickListener {

    public final ElneTiaFragment fragment;

    public MediaItemClickListener(ElneTiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        try {
            String mediaPath = this.fragment.mediaItems.get(position).getPath();
            long fileLength = (new File(mediaPath)).length();
            // maxFileSize is 125,829,120 bytes (120 MiB); larger files toggle only for gold users,
            // and otherwise the dialog is built with false.
            if (fileLength > (long)fragment.maxFileSize) {
                if (MediaPickerDialog.settings.isGold) {
                    ElneTiaFragment.toggleSelection(fragment, position);
                } else {
                    Context it1 = this.fragment.getContext();
                    if (it1 != null) {
                        new GoldFilesDialog(it1, false);
                    }
                }
            } else if (MediaPickerDialog.selectedItems.size() <= 7 || this.fragment.mediaItems.get(position).isSelected() || MediaPickerDialog.settings.isGold) {
                    // Deselecting is always allowed, but a new selection needs at most 7 items
                    // already selected, so 8 is the non-gold limit; at 8, a ninth tap builds the
                    // dialog with true.
                    ElneTiaFragment.toggleSelection(this.fragment, position);
            }else {
                Context it2 = this.fragment.getContext();
                if (it2 != null) {
                    new GoldFilesDialog(it2, true);
                }
            }
        } catch (Exception e) {
        }

    }

}
