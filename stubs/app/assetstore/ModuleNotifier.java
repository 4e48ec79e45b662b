// Stand-in for Play asset delivery's client of the Play Store's asset module service (Play Core 1.9.0 is
// served, but obfuscated): the notices it would send are kept in order; its sender broadcasts pack intents in the app.
package app.assetstore;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ModuleNotifier {
    public static final Logger LOGGER = new Logger("AssetPackService");
    public final Context context;
    public final Sender sender = new Sender();
    public final List<String> notices = new ArrayList<>();

    public ModuleNotifier(Context context) {
        this.context = context;
    }

    /** Tells the service about a session; kind 4 is "module completed". Kept as "kind:sessionId:packName". */
    public void notifyModule(int sessionId, String packName, int kind) throws shared.ServiceException {
        notices.add(kind + ":" + sessionId + ":" + packName);
    }

    public static class Sender {
        public void send(Context context, Intent intent) {
            context.sendBroadcast(intent);
        }
    }
}
