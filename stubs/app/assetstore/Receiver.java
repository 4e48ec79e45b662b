// Stand-in for Play asset delivery's broadcast receiver for pack updates (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class Receiver {}
