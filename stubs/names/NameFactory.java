// Stand-in for the factory of Play asset delivery's pack names (Play Core 1.9.0 is served, but obfuscated).
package names;

public final class NameFactory extends di.Factory<Object> {
    public final int kind;

    public NameFactory(di.Provider<?> provider, int kind) {
        super(provider);
        this.kind = kind;
    }
}
