// Stand-in for the Firebase Analytics connector (firebase-measurement-connector is not served).
package connector;

public interface EventConnector {
    /** The connector's listener: Crashlytics' analytics receiver. */
    interface Listener extends crashreport.AnalyticsReceiver {
    }
}
