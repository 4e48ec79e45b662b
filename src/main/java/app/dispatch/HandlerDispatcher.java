/*
 * Coroutine main dispatcher that runs work by posting it to an Android Handler. When
 * invokeImmediately is false, the constructor builds a second dispatcher with it set to true; that
 * dispatcher's immediate is itself, so construction stops after one extra object. The immediate
 * variant skips posting when the caller is already on the handler's looper thread.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.Objects;

public final class HandlerDispatcher extends DispatcherBase {
    private volatile HandlerDispatcher cachedImmediate;

    public final HandlerDispatcher immediateDispatcher;

    public final boolean invokeImmediately;
    public final Handler handler;
    public final String name;

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this.immediateDispatcher;
    }

    public HandlerDispatcher(Handler handler, String name, boolean invokeImmediately) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;

        this.cachedImmediate = this.invokeImmediately ? this : null;

        HandlerDispatcher handlerDispatcher = this.cachedImmediate;
        if (handlerDispatcher == null) {
            handlerDispatcher = new HandlerDispatcher(handler, name, true);
            this.cachedImmediate = handlerDispatcher;
        }
        this.immediateDispatcher = handlerDispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // Handler.post returns false when the looper is exiting; that result is ignored here.
        this.handler.post(runnable);
    }

    @Override
    public boolean isDispatchNeeded( CoroutineContext context) {
        // For example, the immediate variant called on the handler's own thread returns false and
        // the work runs inline, while the plain variant returns true every time.
        return !this.invokeImmediately || !Objects.equals(Looper.myLooper(), this.handler.getLooper());
    }

    @Override
    public boolean equals( Object obj) {
        // Equality and hashing use only the handler's identity, so a dispatcher and its immediate
        // twin compare equal.
        return (obj instanceof HandlerDispatcher) && ((HandlerDispatcher) obj).handler == this.handler;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.handler);
    }

    @Override
    public String toString() {
        String customName = toStringInternalImpl();
        if (customName != null) {
            return customName;
        }
        String str = this.name;
        if (str == null) {
            str = this.handler.toString();
        }
        // For example, the name "Main" gives "Main.immediate" for the immediate variant.
        if (this.invokeImmediately) {
            return str + ".immediate";
        }
        return str;
    }
}
