// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;

/**
 * Local stand-in for androidx.databinding:viewbinding (that group is not resolvable from Maven Central).
 * Same package, same API surface as the real artifact.
 */
public interface ViewBinding {
    View getRoot();
}
