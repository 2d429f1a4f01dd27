/*
 * Binds the activity_forget_password layout to typed fields: the LinearLayout root, three
 * EditTexts, a CheckBox, a TextView and a Button. inflate produces the view tree unattached, adds
 * it to the parent only on request, and passes it to bind. bind requires all six child IDs and
 * throws a NullPointerException naming the first one it cannot find, so the layout and this class
 * must stay in step.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVcode;

  @NonNull
  public final TextView tvGetVcode;

  /**
   * Declared as Button even though its ID begins with tv_, so the element behind tv_ok must be a
   * Button or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final Button tvOk;

  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbPassword, @NonNull EditText etAccount, @NonNull EditText etPassword,
      @NonNull EditText etVcode, @NonNull TextView tvGetVcode, @NonNull Button tvOk) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etVcode = etVcode;
    this.tvGetVcode = tvGetVcode;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so the exception reports only the first missing view. If
    // et_vcode and tv_ok are both absent, only et_vcode is named.
    missingId: {
      id = R.id.cb_password;
      CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_vcode;
      EditText etVcode = ViewBindings.findChildViewById(rootView, id);
      if (etVcode == null) {
        break missingId;
      }

      id = R.id.tv_get_vcode;
      TextView tvGetVcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVcode == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      Button tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, cbPassword, etAccount,
          etPassword, etVcode, tvGetVcode, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
