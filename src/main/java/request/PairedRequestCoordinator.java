/*
 * Coordinates a thumbnail request and a full request as one Glide request. begin starts the
 * thumbnail before the full load, and pause and clear apply to both. The coordinator's own state
 * (isRunning, isComplete, isCleared) follows the full request only. The can* checks let the
 * thumbnail show an image until the full request completes, and let status and clear notices come
 * only from the full request. Success and failure reach the parent coordinator only for the full
 * request. All state is read and changed under the shared lock.
 */
package request;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

public class PairedRequestCoordinator implements RequestCoordinator, Request {
    public volatile Request fullRequest;
    public final Object lock;
    public final RequestCoordinator parentCoordinator;
    /**
     * True only while begin runs; a clear during thumbRequest.begin on the same thread resets it
     * and so skips starting the full request.
     */
    public boolean starting;
    public volatile Request thumbRequest;
    /**
     * Both statuses start at 3, which isCleared treats as cleared, until begin runs.
     */
    public int fullStatus = 3;
    public int thumbStatus = 3;

    /**
     * Both requests must be assigned before begin, clear, pause or isAnyResourceSet, which use
     * them without null checks.
     */
    public PairedRequestCoordinator(Object requestLock, RequestCoordinator parent) {
        this.lock = requestLock;
        this.parentCoordinator = parent;
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        boolean result = false;
        if (other instanceof PairedRequestCoordinator) {
            PairedRequestCoordinator pairedRequestCoordinator = (PairedRequestCoordinator) other;
            // Equivalent only to another coordinator whose full and thumbnail requests each match
            // pairwise, where a null request matches only null.
            result = (this.fullRequest == null ? pairedRequestCoordinator.fullRequest == null : this.fullRequest.isEquivalentTo(pairedRequestCoordinator.fullRequest)) && (this.thumbRequest == null ? pairedRequestCoordinator.thumbRequest == null : this.thumbRequest.isEquivalentTo(pairedRequestCoordinator.thumbRequest));
        }
        return result;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            this.starting = true;
            try {
                // The thumbnail is not restarted once the full request reached 4 or while it is
                // already at 1.
                if (this.fullStatus != 4 && this.thumbStatus != 1) {
                    this.thumbStatus = 1;
                    this.thumbRequest.begin();
                }
                // Skipped if starting was reset during the thumbnail's begin, or if the full
                // request is already at 1.
                if (this.starting && this.fullStatus != 1) {
                    this.fullStatus = 1;
                    this.fullRequest.begin();
                }
            } finally {
                // Runs even when a child's begin throws, so starting never stays true after begin
                // returns.
                this.starting = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.starting = false;
            // Statuses go back to 3 before the children clear, so status checks made during those
            // clears already see the reset state.
            this.fullStatus = 3;
            this.thumbStatus = 3;
            this.thumbRequest.clear();
            this.fullRequest.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Requests at 4 or 5 keep their status; any other status becomes 2 and the request is
            // paused.
            if (!(this.thumbStatus == 4 || this.thumbStatus == 5)) {
                this.thumbStatus = 2;
                this.thumbRequest.pause();
            }
            if (!(this.fullStatus == 4 || this.fullStatus == 5)) {
                this.fullStatus = 2;
                this.fullRequest.pause();
            }
        }
    }

    @Override
    public boolean isRunning() {
        boolean result;
        synchronized (this.lock) {
            // Only the full request counts, so a running thumbnail alone reports false.
            result = this.fullStatus == 1;
        }
        return result;
    }

    @Override
    public boolean isComplete() {
        boolean result;
        synchronized (this.lock) {
            result = this.fullStatus == 4;
        }
        return result;
    }

    @Override
    public boolean isCleared() {
        boolean result;
        synchronized (this.lock) {
            result = this.fullStatus == 3;
        }
        return result;
    }

    @Override
    public boolean canSetImage(Request request) {
        boolean result;
        synchronized (this.lock) {
            // Allowed when the parent allows and either the full request asks or the full request
            // is not yet 4; once it completes, the thumbnail can no longer replace its image.
            result = (this.parentCoordinator == null || this.parentCoordinator.canSetImage(this)) && (request.equals(this.fullRequest) || this.fullStatus != 4);
        }
        return result;
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        boolean result;
        synchronized (this.lock) {
            // Only the full request may report status changes, and only while neither request has
            // set a resource.
            result = (this.parentCoordinator == null || this.parentCoordinator.canNotifyStatusChanged(this)) && (request.equals(this.fullRequest) && !isAnyResourceSet());
        }
        return result;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        boolean result;
        synchronized (this.lock) {
            // Only the full request may report being cleared, and not while its status is 2 from
            // pause.
            result = (this.parentCoordinator == null || this.parentCoordinator.canNotifyCleared(this)) && (request.equals(this.fullRequest) && this.fullStatus != 2);
        }
        return result;
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean result;
        synchronized (this.lock) {
            // True if either request has set a resource.
            result = this.thumbRequest.isAnyResourceSet() || this.fullRequest.isAnyResourceSet();
        }
        return result;
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // Only the full request's success reaches the parent; a thumbnail success just records
            // 4.
            if (request.equals(this.fullRequest)) {
                this.fullStatus = 4;
                if (this.parentCoordinator != null) {
                    this.parentCoordinator.onRequestSuccess(this);
                }
            } else {
                this.thumbStatus = 4;
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than thumbRequest counts as the full one here. Its failure reaches
            // the parent and clears the thumbnail unless thumbStatus is 4 or 5.
            if (!request.equals(this.thumbRequest)) {
                this.fullStatus = 5;
                if (this.parentCoordinator != null) {
                    this.parentCoordinator.onRequestFailed(this);
                }
                if (!(this.thumbStatus == 4 || this.thumbStatus == 5)) {
                    this.thumbRequest.clear();
                }
            } else {
                this.thumbStatus = 5;
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator requestCoordinator;
        synchronized (this.lock) {
            // Follows parent links upward and returns the top coordinator, or this one when there
            // is no parent.
            requestCoordinator = this.parentCoordinator != null ? this.parentCoordinator.getRoot() : this;
        }
        return requestCoordinator;
    }
}
