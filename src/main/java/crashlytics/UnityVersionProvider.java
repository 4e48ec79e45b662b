/*
 * Looks up a string resource holding the Unity Editor version once per instance and caches it, so
 * later calls return the stored value without another resource lookup.
 */
package crashlytics;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class UnityVersionProvider {
    public final Context context;
    public String unityVersion;
    public boolean unityVersionResolved = false;

    public UnityVersionProvider(Context context) {
        this.context = context;
    }

    public String getUnityVersion() {
        if (!this.unityVersionResolved) {
            Context context = this.context;
            // An id of 0 means no such string resource exists, and the cached version is then
            // null.
            int id = CommonUtils.getResourcesIdentifier(context, "com.google.firebase.crashlytics.unity_version", "string");
            String unityVersion = null;
            if (id != 0) {
                unityVersion = context.getResources().getString(id);
                final String message = "Unity Editor version is: " + unityVersion;
                // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 2))
                    Log.v("FirebaseCrashlytics", message, null);
            }
            this.unityVersion = unityVersion;
            // The flag is set even when the version is null, so a missing resource is not looked
            // up again.
            this.unityVersionResolved = true;
        }
        // This reads the field, not the local inside the block, so cached calls return the same
        // value.
        return unityVersion;
    }
}
