// Stand-in for Firebase Crashlytics' breadcrumb source (Crashlytics is not served).
package breadcrumbs;

public interface BreadcrumbSource {
    void register(BreadcrumbHandler handler);
}
