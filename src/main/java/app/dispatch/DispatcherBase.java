/*
 * Abstract MainCoroutineDispatcher base whose marker constructor only chains to the no-argument
 * one, letting subclasses call super(null).
 */
package app.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DispatcherBase extends MainCoroutineDispatcher {
    public DispatcherBase() {
    }

    public DispatcherBase(DefaultConstructorMarker marker) {
        this();
    }
}
