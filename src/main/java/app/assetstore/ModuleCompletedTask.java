/*
 * Defers a module-completed notification: run() passes the stored status and message to
 * ModuleNotifier.notifyModule with a fixed third argument of 4.
 */
package app.assetstore;

import java.util.Objects;

public final class ModuleCompletedTask implements Runnable {
    public final ModuleNotifier completedModule;
    public final int completedStatus;
    public final String completedMessage;

    @Override
    public final void run() {
        ModuleNotifier completedModule = this.completedModule;
        int completedStatus = this.completedStatus;
        String completedMessage = this.completedMessage;
        // A null notifier is caught only when the task runs, not when it is constructed.
        Objects.requireNonNull(completedModule);
        try {
            completedModule.notifyModule(completedStatus, completedMessage, 4);
        } catch (shared.ServiceException e) {
            ModuleNotifier.LOGGER.error("notifyModuleCompleted failed", e);
        }

    }

    public ModuleCompletedTask(ModuleNotifier completedModule, int completedStatus, String completedMessage) {
        this.completedModule = completedModule;
        this.completedStatus = completedStatus;
        this.completedMessage = completedMessage;
    }
}
