// Stand-in for the PIN lock-screen library (not served here): its key-store helper; keyCheck.containsAlias(alias)
// tells whether the Android key store holds the fingerprint key under that alias.
package pinlock;

import java.security.KeyStore;

public final class KeyStoreHelper {
    public final KeyCheck keyCheck = new KeyCheck();

    public static final class KeyCheck {
        public Boolean containsAlias(String alias) throws CheckException {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                return keyStore.containsAlias(alias);
            } catch (Exception e) {
                throw new CheckException(new CheckError(String.valueOf(e.getMessage())));
            }
        }
    }
}
