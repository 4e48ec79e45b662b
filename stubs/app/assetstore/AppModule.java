// Stand-in for the module of Play asset delivery's component that holds the app context (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class AppModule {
    public final android.content.Context context;

    public AppModule(android.content.Context context) {
        this.context = context;
    }
}
