package app.collection.ui;

import java.io.Serializable;
import java.util.Observable;

public class StateObservable extends Observable implements Serializable {
    /**
     * setChanged has to come first; otherwise java.util.Observable notifies no one.
     */
    public void publishState(ProgressState state) {
        setChanged();  // Marks this Observable as changed
        notifyObservers(state); // Notifies all registered Observers
    }
}
