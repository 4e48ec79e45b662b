/*
 * Holds a ModuleNotifier and an Intent so that a later run() can broadcast the intent through the
 * notifier's sender, using the notifier's context.
 */
package app.assetstore;

import android.content.Intent;

public final class IntentDispatchTask implements Runnable {
    public final ModuleNotifier dispatcher;
    public final Intent intent;

    @Override
    public final void run() {
        ModuleNotifier dispatcher = this.dispatcher;
        Intent intent = this.intent;
        // Both the sender and the context are read at run time rather than at construction, so
        // run() uses whatever the notifier holds then.
        dispatcher.sender.send(dispatcher.context, intent);
    }

    public IntentDispatchTask(final ModuleNotifier dispatcher, final Intent intent) {
        this.dispatcher = dispatcher;
        this.intent = intent;
    }
}
