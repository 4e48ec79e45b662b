// Stand-in for the factory of Play asset delivery's session creator (Play asset delivery / Play Core is not served).
package sessions;

public final class SessionCreatorFactory extends di.Factory<Object> {
    public SessionCreatorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
