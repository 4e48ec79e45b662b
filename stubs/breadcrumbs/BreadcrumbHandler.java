// Stand-in for Firebase Crashlytics' breadcrumb handler (Crashlytics is not served): takes one breadcrumb.
package breadcrumbs;

public interface BreadcrumbHandler {
    void handle(String breadcrumb);
}
