// Stand-in for Play asset delivery's callback of a call to the asset module service (Play Core 1.9.0 is
// served, but obfuscated): the service's answer completes the call's task.
package app.assetstore;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ServiceCallback<T> {
    public final KeepAliveController controller;
    public final TaskCompletionSource<T> listener;

    public ServiceCallback(KeepAliveController controller, TaskCompletionSource<T> listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public void onResult(Bundle initialState, Bundle updatedState) {
        listener.trySetResult(null);
    }
}
