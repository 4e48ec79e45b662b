// Stand-in for the PIN lock-screen library (not served here): the exception carrying a check's error.
package pinlock;

public final class CheckException extends Exception {
    private final CheckError error;

    public CheckException(CheckError error) {
        super(error.message);
        this.error = error;
    }

    public CheckError getError() {
        return error;
    }
}
