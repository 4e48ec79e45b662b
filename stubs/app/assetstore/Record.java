// Stand-in for a session record of Play asset delivery's Store (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class Record {
    public final Info info;
    public int version;

    public Record(String name, int status, int version) {
        this.info = new Info(name, status);
        this.version = version;
    }

    public static class Info {
        public final String name;
        public int status;

        public Info(String name, int status) {
            this.name = name;
            this.status = status;
        }
    }
}
