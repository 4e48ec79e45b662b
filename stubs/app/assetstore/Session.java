// Stand-in for the Play Store session of Play asset delivery (Play asset delivery / Play Core is not served).
package app.assetstore;

public class Session {}
