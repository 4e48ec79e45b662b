// Stand-in for the connection to the Play Store's asset module service (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class AssetService {}
