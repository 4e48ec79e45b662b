// Stand-in for the Play Store session of Play asset delivery (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class Session {}
