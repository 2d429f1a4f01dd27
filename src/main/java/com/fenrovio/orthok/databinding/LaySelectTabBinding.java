/*
 * Binds the lay_select_tab layout, whose root is a CheckLinearLayout and which exposes no child
 * views. getRoot returns that root with its concrete type, so callers need no cast.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrovio.orthok.R;
import com.garlarel.common.widget.CheckLinearLayout;

public final class LaySelectTabBinding implements ViewBinding {
  @NonNull
  private final CheckLinearLayout rootView;

  private LaySelectTabBinding(@NonNull CheckLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaySelectTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaySelectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root. addView attaches it afterwards
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.lay_select_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaySelectTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only a null check comes before this cast, so a root of another type fails with
    // ClassCastException.
    return new LaySelectTabBinding((CheckLinearLayout) rootView);
  }
}
