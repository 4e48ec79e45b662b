// Stand-in for Play asset delivery's pack storage (Play asset delivery / Play Core is not served).
package app.assetstore;

public class PackStorage {}
