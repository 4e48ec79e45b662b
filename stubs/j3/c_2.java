// Stand-in for the PIN lock-screen library (not served here): its key-store helper; a.a(alias) tells
// whether the Android key store holds the fingerprint key under that alias.
package j3;

import java.security.KeyStore;

public final class c_2 {
    public final KeyCheck a = new KeyCheck();

    public static final class KeyCheck {
        public Boolean a(String alias) throws f_2 {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                return keyStore.containsAlias(alias);
            } catch (Exception e) {
                throw new f_2(new e_2(String.valueOf(e.getMessage())));
            }
        }
    }
}
