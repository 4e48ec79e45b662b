package app.assetstore;

/**
 * latestByKey sets the session record's status to 5 and returns null.
 */
public class SessionStateTask implements Source {
    public final int sessionId;
    public final Object target;

    public SessionStateTask(int sessionId, Store store) {
        this.sessionId = sessionId;
        this.target = store;
    }

    @Override
    public Object latestByKey() {
        ((Store)target).getRecord(this.sessionId).info.status = 5;
        return null;
    }
}
