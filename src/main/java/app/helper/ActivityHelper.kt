package app.helper

import android.app.Activity

/**
 * Made once the album list is shown, before its interstitial helper, to start the ads SDK for the
 * activity. Ads are not served here (stubs/ads, stubs/app/actions), so there is nothing to start.
 */
class ActivityHelper(val activity: Activity)
