/*
 * Holds one SecureTable row: a string key, salt bytes and an id that stays 0 until it is copied
 * from a query result.
 */
package app.vault.database;

import java.io.Serializable;

public class SecureEntity implements Serializable {
    public int id;
    public String key;
    public byte[] salt;

    public SecureEntity(String key, byte[] salt) {
        this.key = key;
        this.salt = salt;
    }
}
