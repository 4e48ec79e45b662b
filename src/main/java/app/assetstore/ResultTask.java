/*
 * Runnable that, when run, passes its ResultRequest's session id, pack name and status to the
 * ResultService delegate's deliver method.
 */
package app.assetstore;

public final class ResultTask implements Runnable {
    public final ResultService service;
    public final ResultRequest request;

    public ResultTask(ResultService service, ResultRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        this.service.delegate.deliver(this.request.sessionId, this.request.packName, this.request.status);
    }
}
