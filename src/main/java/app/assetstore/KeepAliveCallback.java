/*
 * Handles the service reply for a keep-alive request, clearing the controller's keepingAlive flag
 * and then renewing the keep-alive when the service asks for it.
 */
package app.assetstore;

import android.os.Bundle;

public final class KeepAliveCallback extends ServiceCallback<Void> {
    public final KeepAliveController keepAliveController;

    @Override
    public final void onResult(Bundle initialState, Bundle updatedState) {
        super.onResult(initialState, updatedState);
        // The flag is expected to be true while a request is outstanding. If it was already false,
        // the mismatch is only logged and the method goes on.
        if (!this.keepAliveController.keepingAlive.compareAndSet(true, false)) {
            KeepAliveController.LOGGER.error("Expected keepingAlive to be true, but was false.");
        }

        // Bundle.getBoolean returns false for a missing key, so a reply without "keep_alive" ends
        // the cycle instead of renewing it.
        if (initialState.getBoolean("keep_alive")) {
            this.keepAliveController.keepAlive();
        }

    }

    public KeepAliveCallback(KeepAliveController keepAliveController, com.google.android.gms.tasks.TaskCompletionSource<Void> listener) {
        super(keepAliveController, listener);
        this.keepAliveController = keepAliveController;
    }
}
