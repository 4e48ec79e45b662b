package app.assetstore;

/**
 * get sets the session record's status to 5 and returns null.
 */
public class SessionStateTask implements Source {
    public final int sessionId;
    public final Object target;

    public SessionStateTask(int sessionId, String packName) {
        this.sessionId = sessionId;
        this.target = packName;
    }

    @Override
    public Object get() {
        ((Store)target).getRecord(this.sessionId).info.status = 5;
        return null;
    }
}
