// Stand-in for the app's banner loader over Google Mobile Ads (ads are not served here): loading a
// banner shows a plain placeholder in the AdView.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.google.android.gms.ads.AdView;

public class AdBannerLoader {
    public AdBannerLoader(Context context, AdView adView) {
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.DKGRAY);
        adView.setBackgroundColor(Color.LTGRAY);
    }
}
