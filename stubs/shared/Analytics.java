// Stand-in for Play asset delivery's event logging part (Play Core 1.9.0 is served, but obfuscated).
package shared;

public class Analytics {}
