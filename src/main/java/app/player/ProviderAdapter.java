/*
 * DataSource factory that hands back the same stored DataSource on every call rather than making a
 * new one.
 */
package app.player;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProviderAdapter implements DataSource.Factory {
    public final DataSource provider;

    public ProviderAdapter(DataSource provider) {
        this.provider = provider;
    }


    @Override
    public final DataSource createDataSource() {
        return provider;
    }
}
