// Stand-in for Play Core's logger (Play Core 1.9.0 is served, but obfuscated): writes to the Android log under its tag.
package app.assetstore;

import android.util.Log;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void error(String message, Throwable... cause) {
        Log.e(tag, message, cause.length > 0 ? cause[0] : null);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
