package app.dispatch;

import dispatchers.MainDispatcher;

import markers.ConstructorMarker;

public abstract class DispatcherBase extends MainDispatcher {
    public DispatcherBase() {
    }

    /**
     * Accepts and ignores the marker, so subclasses can call super(null).
     */
    public DispatcherBase(ConstructorMarker marker) {
        this();
    }
}
