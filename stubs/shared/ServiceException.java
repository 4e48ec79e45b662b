// Stand-in for a failed call to the Play Store's asset module service (Play Core 1.9.0 is served, but obfuscated).
package shared;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
