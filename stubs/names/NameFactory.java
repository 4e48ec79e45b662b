// Stand-in for the factory of Play asset delivery's pack names (Play asset delivery / Play Core is not served).
package names;

public final class NameFactory extends di.Factory<Object> {
    public final int kind;

    public NameFactory(di.Provider<?> provider, int kind) {
        super(provider);
        this.kind = kind;
    }
}
