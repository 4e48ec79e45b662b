package review

import android.app.Activity

/**
 * Holds the activity that the in-app review flow is launched on.
 */
class ReviewHelper(val activity: Activity)
