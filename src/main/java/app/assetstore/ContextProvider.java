/*
 * Dependency provider whose two accessors both read the AppModule's context afresh on every call
 * and throw NullPointerException when it is null.
 */
package app.assetstore;

import android.content.Context;

import java.util.Objects;

/**
 * Exposes the module's Context through both getContext and get.
 */
public final class ContextProvider implements di.Provider {
    public final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    public final Context getContext() {
        Context context = this.module.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Object get() {
        Context context = this.module.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
