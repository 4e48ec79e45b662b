package app.security;

/**
 * The key material of this session: password (the encoded lock code) and salt derive the file
 * encryption key. Set when a code is created, and from the stored SecureTable row after an unlock.
 */
public final class Secrets {
    public static String password;
    public static byte[] salt;
}
