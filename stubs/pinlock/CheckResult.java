// Stand-in for the PIN lock-screen library (not served here): a check's result, a value or an error.
package pinlock;

public final class CheckResult<T> {
    public final T value;
    public final CheckError error;

    public CheckResult(T value) {
        this.value = value;
        this.error = null;
    }

    public CheckResult(CheckError error) {
        this.value = null;
        this.error = error;
    }
}
