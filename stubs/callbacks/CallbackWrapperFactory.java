// Stand-in for the factory of Play asset delivery's callback wrappers (Play asset delivery / Play Core is not served).
package callbacks;

public final class CallbackWrapperFactory extends di.Factory<Object> {
    public final int kind;

    public CallbackWrapperFactory(di.Provider<?> provider, int kind) {
        super(provider);
        this.kind = kind;
    }
}
