// Stand-in for the factory of Play asset delivery's pack name checks (Play Core 1.9.0 is served, but obfuscated).
package validation;

public final class NameValidatorFactory extends di.Factory<Object> {
    public NameValidatorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
