/*
 * Binds the lay_no_data layout, whose LinearLayout root holds one required button,
 * bt_no_data_back. inflate creates the views, and bind checks that the button is present before
 * building the binding.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class LayNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNoDataBack;

  private LayNoDataBinding(@NonNull LinearLayout rootView, @NonNull Button btNoDataBack) {
    this.rootView = rootView;
    this.btNoDataBack = btNoDataBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lay_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, a break from this block can only mean bt_no_data_back was not
      // found.
      id = R.id.bt_no_data_back;
      Button btNoDataBack = ViewBindings.findChildViewById(rootView, id);
      if (btNoDataBack == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayNoDataBinding((LinearLayout) rootView, btNoDataBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
