// Stand-in for the factory of Play asset delivery's pack name checks (Play asset delivery / Play Core is not served).
package validation;

public final class NameValidatorFactory extends di.Factory<Object> {
    public NameValidatorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
