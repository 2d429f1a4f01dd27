/*
 * Binds the activity_main layout to typed fields: the LinearLayout root, a FrameLayout, a
 * RadioGroup and five RadioButtons. inflate builds the tree without attaching it, adds it to the
 * parent only when asked, and passes it to bind. bind resolves the seven IDs in field order and
 * throws a NullPointerException naming the first missing one. The private constructor is reached
 * only after all seven are found.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBody;

  @NonNull
  public final RadioButton rbCheck;

  @NonNull
  public final RadioButton rbHelper;

  @NonNull
  public final RadioButton rbMe;

  @NonNull
  public final RadioButton rbOptician;

  @NonNull
  public final RadioButton rbWorkStation;

  @NonNull
  public final RadioGroup rgTab;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBody,
      @NonNull RadioButton rbCheck, @NonNull RadioButton rbHelper, @NonNull RadioButton rbMe,
      @NonNull RadioButton rbOptician, @NonNull RadioButton rbWorkStation,
      @NonNull RadioGroup rgTab) {
    this.rootView = rootView;
    this.flBody = flBody;
    this.rbCheck = rbCheck;
    this.rbHelper = rbHelper;
    this.rbMe = rbMe;
    this.rbOptician = rbOptician;
    this.rbWorkStation = rbWorkStation;
    this.rgTab = rgTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root is the layout's own top view; when it is added below, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so a break leaves it holding the ID that failed. For
    // example, a missing rg_tab is reported only after the five radio buttons were found.
    missingId: {
      id = R.id.fl_body;
      FrameLayout flBody = ViewBindings.findChildViewById(rootView, id);
      if (flBody == null) {
        break missingId;
      }

      // The radio buttons are looked up under the root, not under rgTab, so bind does not depend
      // on where they sit in the layout.
      id = R.id.rb_check;
      RadioButton rbCheck = ViewBindings.findChildViewById(rootView, id);
      if (rbCheck == null) {
        break missingId;
      }

      id = R.id.rb_helper;
      RadioButton rbHelper = ViewBindings.findChildViewById(rootView, id);
      if (rbHelper == null) {
        break missingId;
      }

      id = R.id.rb_me;
      RadioButton rbMe = ViewBindings.findChildViewById(rootView, id);
      if (rbMe == null) {
        break missingId;
      }

      id = R.id.rb_optician;
      RadioButton rbOptician = ViewBindings.findChildViewById(rootView, id);
      if (rbOptician == null) {
        break missingId;
      }

      id = R.id.rb_work_station;
      RadioButton rbWorkStation = ViewBindings.findChildViewById(rootView, id);
      if (rbWorkStation == null) {
        break missingId;
      }

      id = R.id.rg_tab;
      RadioGroup rgTab = ViewBindings.findChildViewById(rootView, id);
      if (rgTab == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, flBody, rbCheck, rbHelper, rbMe,
          rbOptician, rbWorkStation, rgTab);
    }
    // The numeric ID is turned back into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
