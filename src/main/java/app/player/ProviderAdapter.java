package app.player;

import source.MediaProvider;
import source.Provider;

/**
 * A factory that returns the same provider instance on every call.
 */
public final class ProviderAdapter implements Provider.Factory {
    public final MediaProvider provider;

    public ProviderAdapter(MediaProvider provider) {
        this.provider = provider;
    }


    @Override
    public final Provider getProvider() {
        return provider;
    }
}
