/*
 * Sends the dialog's back key to MediaPickerDialog.handleBackPress.
 */
package elnetia;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final MediaPickerDialog host;

    public BackKeyListener(MediaPickerDialog host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int code, KeyEvent event) {
        MediaPickerDialog holder = host;
        // Code 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so only the key release
        // triggers handling, and returning true consumes it.
        if (code == 4 && event.getAction() == 1) {
            holder.handleBackPress();
            return true;
        }
        return false;
    }
}
