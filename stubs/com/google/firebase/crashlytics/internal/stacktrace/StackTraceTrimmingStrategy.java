// Stand-in for Firebase Crashlytics' stack-trace trimming strategy (Crashlytics is not served).
package com.google.firebase.crashlytics.internal.stacktrace;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace);
}
