/*
 * Holds typed references to the eight child views of the activity_setting layout, so callers need
 * no repeated findViewById calls. Both inflate overloads create the view tree and pass it to bind,
 * and bind can also be called with an existing tree. bind resolves every child once and builds the
 * holder. The fields are final and set only in the private constructor, so a binding is created
 * only when all children were found.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlExit;

  @NonNull
  public final RelativeLayout rlRule;

  @NonNull
  public final RelativeLayout rlServer;

  @NonNull
  public final RelativeLayout rlSwitch;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvNowVersion;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUpdate,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlExit,
      @NonNull RelativeLayout rlRule, @NonNull RelativeLayout rlServer,
      @NonNull RelativeLayout rlSwitch, @NonNull RelativeLayout rlUpdate,
      @NonNull TextView tvNowVersion) {
    this.rootView = rootView;
    this.ivUpdate = ivUpdate;
    this.rlAbout = rlAbout;
    this.rlExit = rlExit;
    this.rlRule = rlRule;
    this.rlServer = rlServer;
    this.rlSwitch = rlSwitch;
    this.rlUpdate = rlUpdate;
    this.tvNowVersion = tvNowVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root and not the
    // parent. A non-null parent still supplies the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it still names the view that failed.
    int id;
    missingId: {
      // Views are checked in this fixed order and the first missing one ends the search, so with
      // rl_exit and rl_rule both absent only rl_exit is reported.
      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_exit;
      RelativeLayout rlExit = ViewBindings.findChildViewById(rootView, id);
      if (rlExit == null) {
        break missingId;
      }

      id = R.id.rl_rule;
      RelativeLayout rlRule = ViewBindings.findChildViewById(rootView, id);
      if (rlRule == null) {
        break missingId;
      }

      id = R.id.rl_server;
      RelativeLayout rlServer = ViewBindings.findChildViewById(rootView, id);
      if (rlServer == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.tv_now_version;
      TextView tvNowVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNowVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, ivUpdate, rlAbout, rlExit, rlRule,
          rlServer, rlSwitch, rlUpdate, tvNowVersion);
    }
    // Reached only via break: for example, with rl_about absent, id equals R.id.rl_about and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
