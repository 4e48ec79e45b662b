/*
 * Progress stages of a long-running operation, sent to observers through
 * StateObservable.publishState.
 */
package app.collection.ui;

public enum ProgressState {
    inactive,
    inProgress,
    Completed
}
