// Stand-in for the app's interstitial-ad helper over Google Mobile Ads (ads are not served here):
// no ad is loaded or shown, so each call returns at once and the caller goes on.
package app.actions;

import android.app.Activity;

public class DeleteActionHelper {
    public DeleteActionHelper(Activity activity) {
    }

    public void show() {
    }

    public void trigger() {
        show();
    }

    public void reset() {
    }
}
