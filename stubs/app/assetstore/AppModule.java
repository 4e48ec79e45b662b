// Stand-in for the module of Play asset delivery's component that holds the app context (Play asset delivery / Play Core is not served).
package app.assetstore;

public class AppModule {
    public final android.content.Context context;

    public AppModule(android.content.Context context) {
        this.context = context;
    }
}
