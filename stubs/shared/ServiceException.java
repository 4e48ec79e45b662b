// Stand-in for a failed call to the Play Store's asset module service (Play asset delivery / Play Core is not served).
package shared;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
