// Stand-in for Play asset delivery's event logging part (Play asset delivery / Play Core is not served).
package shared;

public class Analytics {}
