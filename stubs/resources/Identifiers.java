// Stand-in for Firebase Crashlytics' resource-id lookup (CommonUtils.getResourcesIdentifier; Crashlytics is not served).
package resources;

import android.content.Context;

public final class Identifiers {
    /** The id of the named resource in the app's own package, 0 when there is none. */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
