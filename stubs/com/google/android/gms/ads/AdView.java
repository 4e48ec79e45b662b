// Stand-in for Google Mobile Ads' banner view (ads are not served here): a plain view that layouts
// hold; ads.AdBannerLoader turns it into a placeholder strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
