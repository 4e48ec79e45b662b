// Stand-in for the factory of Play asset delivery's callback wrappers (Play Core 1.9.0 is served, but obfuscated).
package callbacks;

public final class CallbackWrapperFactory extends di.Factory<Object> {
    public final int kind;

    public CallbackWrapperFactory(di.Provider<?> provider, int kind) {
        super(provider);
        this.kind = kind;
    }
}
