// Stand-in for Play asset delivery's pack extraction worker (Play asset delivery / Play Core is not served).
package app.assetstore;

public class Worker {}
