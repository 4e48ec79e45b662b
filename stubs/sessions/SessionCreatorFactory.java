// Stand-in for the factory of Play asset delivery's session creator (Play Core 1.9.0 is served, but obfuscated).
package sessions;

public final class SessionCreatorFactory extends di.Factory<Object> {
    public SessionCreatorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
