// Stand-in for the factory of Play asset delivery's keep-alive controller (Play Core 1.9.0 is served, but obfuscated).
package events;

public final class ControllerFactory extends di.Factory<app.assetstore.KeepAliveController> {
    public ControllerFactory(di.Provider<?>... providers) {
        super(providers);
    }

    @Override
    public app.assetstore.KeepAliveController get() {
        return new app.assetstore.KeepAliveController();
    }
}
