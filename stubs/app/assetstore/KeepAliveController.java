// Stand-in for Play asset delivery's keep-alive of the asset module service connection (Play Core 1.9.0 is
// served, but obfuscated): keepingAlive is true while a keep-alive call waits for its KeepAliveCallback.
package app.assetstore;

import java.util.concurrent.atomic.AtomicBoolean;

public class KeepAliveController {
    public static final Logger LOGGER = new Logger("KeepAlive");
    public final AtomicBoolean keepingAlive = new AtomicBoolean();

    public void keepAlive() {
        keepingAlive.set(true);
    }
}
