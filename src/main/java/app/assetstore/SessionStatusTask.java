/*
 * Source whose latestByKey compares a status carried in a Bundle with the status stored for that
 * Bundle's session and returns a Boolean.
 */
package app.assetstore;

import android.os.Bundle;

import java.util.Objects;

public final class SessionStatusTask implements Source {
    public final Store sessionManager;
    public final Bundle extras;

    public SessionStatusTask(Store sessionManager, Bundle extras) {
        this.sessionManager = sessionManager;
        this.extras = extras;
    }

    @Override
    public Object latestByKey() {
        Store sessionManager = this.sessionManager;
        Bundle extras = this.extras;
        Objects.requireNonNull(sessionManager);
        // getInt yields 0 for a missing key, so a bundle without session_id gives TRUE, as does an
        // id with no record.
        int sessionId = extras.getInt("session_id");
        if (sessionId != 0 && sessionManager.records.containsKey(Integer.valueOf(sessionId))) {
            Record record = sessionManager.records.get(Integer.valueOf(sessionId));
            // A stored status of 6 gives FALSE whatever the bundle holds.
            if (record.info.status == 6) {
                return Boolean.FALSE;
            }
            // Otherwise the result is the negation of Store.blocksTransition on the stored status and the
            // bundle's status.
            return !Store.blocksTransition(record.info.status, extras.getInt(Store.key("status", Store.statusKey(extras))));
        }
        return Boolean.TRUE;
    }
}
