// Stand-in for Play asset delivery's pack state callback (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class Callback {}
