/*
 * Interface mapping an integer id and a path to an int.
 */
package app.assetstore;

public interface Provider {
    int resolve(int id, String path);
}
