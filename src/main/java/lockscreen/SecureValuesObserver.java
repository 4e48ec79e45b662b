package lockscreen;

import androidx.lifecycle.Observer;

import app.security.Secrets;
import app.vault.database.SecureEntity;

/**
 * Copies the stored SecureTable row into the session secrets, so files encrypted in an earlier run
 * decrypt after this unlock. A null row (nothing stored yet) leaves the secrets as they are.
 */
public final class SecureValuesObserver implements Observer<SecureEntity> {
    public static final SecureValuesObserver INSTANCE = new SecureValuesObserver();

    @Override
    public void onChanged(SecureEntity entity) {
        if (entity != null) {
            Secrets.password = entity.key;
            Secrets.salt = entity.salt;
        }
    }
}
