// Stand-in for the connection to the Play Store's asset module service (Play asset delivery / Play Core is not served).
package app.assetstore;

public class AssetService {}
