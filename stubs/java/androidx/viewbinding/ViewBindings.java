// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Local stand-in for androidx.viewbinding.ViewBindings (see ViewBinding). */
public final class ViewBindings {
    private ViewBindings() {}

    /** Like View.findViewById, but only searches the children of {@code rootView}, not rootView itself. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
