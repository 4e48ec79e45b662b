// Stand-in for AndroidX View Binding's runtime type (androidx.databinding:viewbinding is not served here): the one
// interface that the Balloon library's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
