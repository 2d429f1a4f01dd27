/*
 * Inflates the role-choice layout and resolves its button and two CheckLinearLayout rows once into
 * final fields. inflate passes the root to bind, which checks the three views in order and throws
 * on the first absent.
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
import com.garlarel.common.widget.CheckLinearLayout;

/**
 * Binding for the role screen: two checkable role rows and the next button.
 */
public final class ActivityRoleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckLinearLayout crlDoctor;

  @NonNull
  public final CheckLinearLayout crlNurse;

  private ActivityRoleSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull CheckLinearLayout crlDoctor, @NonNull CheckLinearLayout crlNurse) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.crlDoctor = crlDoctor;
    this.crlNurse = crlNurse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; the addView just below requires parent
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_role_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoleSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search under rootView, so a break leaves it naming the missing
    // view; with bt_next present and both rows absent, the error names crl_doctor.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.crl_doctor;
      CheckLinearLayout crlDoctor = ViewBindings.findChildViewById(rootView, id);
      if (crlDoctor == null) {
        break missingId;
      }

      id = R.id.crl_nurse;
      CheckLinearLayout crlNurse = ViewBindings.findChildViewById(rootView, id);
      if (crlNurse == null) {
        break missingId;
      }

      // The cast to LinearLayout requires that root type in the layout, otherwise it throws
      // ClassCastException.
      return new ActivityRoleSelectBinding((LinearLayout) rootView, btNext, crlDoctor, crlNurse);
    }
    // The numeric id is mapped back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
