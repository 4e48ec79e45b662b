// Stand-in for Play asset delivery's broadcast receiver for pack updates (Play asset delivery / Play Core is not served).
package app.assetstore;

public class Receiver {}
