// Stand-in for Play asset delivery's pack state holder (Play asset delivery / Play Core is not served).
package app.assetstore;

public class PackState {}
