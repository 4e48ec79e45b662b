// Stand-in for Play asset delivery's pack state callback (Play asset delivery / Play Core is not served).
package app.assetstore;

public class Callback {}
