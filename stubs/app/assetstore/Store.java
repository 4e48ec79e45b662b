// Stand-in for Play asset delivery's session store (Play Core 1.9.0 is served, but obfuscated): the download sessions by id,
// and the rules for reading a status update bundle.
package app.assetstore;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Store {
    public final Map<Integer, Record> records = new HashMap<>();

    public Record getRecord(int sessionId) {
        return records.get(sessionId);
    }

    /** The pack an update bundle is about. */
    public static String statusKey(Bundle extras) {
        return extras.getString("pack_name");
    }

    /** The bundle key of a pack's field, e.g. "status:pack1". */
    public static String key(String field, String packName) {
        return field + ":" + packName;
    }

    /** Completed (4) and failed (5) are final: a session in one of them keeps it. */
    public static boolean blocksTransition(int from, int to) {
        return from != to && (from == 4 || from == 5);
    }
}
