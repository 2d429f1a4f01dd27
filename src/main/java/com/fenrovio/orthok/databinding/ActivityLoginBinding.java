/*
 * Binds the activity_login layout to typed fields: the LinearLayout root and seventeen required
 * views. These are three EditTexts, two CardViews, two CheckBoxes, four RadioButtons with a
 * RadioGroup, a Button and four TextViews. inflate creates the tree unattached, optionally adds it
 * to a parent and hands it to bind. bind checks every ID in field order and throws a
 * NullPointerException naming the first one missing. Only the private constructor fills the
 * fields, so every field is non-null once a binding exists.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox cbRule;

  @NonNull
  public final CardView cvPassword;

  @NonNull
  public final CardView cvVcode;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVcode;

  /**
   * bind looks each radio button up under the root, not under rgEnv, so the binding works wherever
   * they sit in the layout.
   */
  @NonNull
  public final RadioButton rb35;

  @NonNull
  public final RadioButton rbBeta;

  @NonNull
  public final RadioButton rbPro;

  @NonNull
  public final RadioButton rbYf;

  @NonNull
  public final RadioGroup rgEnv;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvGetVcode;

  /**
   * Typed as CheckBox although its ID starts with tv_, so the tv_login_switch element must be a
   * CheckBox or subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final CheckBox tvLoginSwitch;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvServeRule;

  /**
   * Private, so instances only come from bind, which passes views already checked for null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
      @NonNull CheckBox cbRule, @NonNull CardView cvPassword, @NonNull CardView cvVcode,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull EditText etVcode,
      @NonNull RadioButton rb35, @NonNull RadioButton rbBeta, @NonNull RadioButton rbPro,
      @NonNull RadioButton rbYf, @NonNull RadioGroup rgEnv, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvGetVcode, @NonNull CheckBox tvLoginSwitch, @NonNull TextView tvRule,
      @NonNull TextView tvServeRule) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.cbRule = cbRule;
    this.cvPassword = cvPassword;
    this.cvVcode = cvVcode;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etVcode = etVcode;
    this.rb35 = rb35;
    this.rbBeta = rbBeta;
    this.rbPro = rbPro;
    this.rbYf = rbYf;
    this.rgEnv = rgEnv;
    this.tvForgetPassword = tvForgetPassword;
    this.tvGetVcode = tvGetVcode;
    this.tvLoginSwitch = tvLoginSwitch;
    this.tvRule = tvRule;
    this.tvServeRule = tvServeRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and the root's layout_
    // attributes yield no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id first, so at any break id names the view just found missing.
    missingId: {
      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.cb_rule;
      CheckBox cbRule = ViewBindings.findChildViewById(rootView, id);
      if (cbRule == null) {
        break missingId;
      }

      // Both cards are required; a view hidden with GONE is still found, but one removed from the
      // layout makes bind fail.
      id = R.id.cv_password;
      CardView cvPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvPassword == null) {
        break missingId;
      }

      id = R.id.cv_vcode;
      CardView cvVcode = ViewBindings.findChildViewById(rootView, id);
      if (cvVcode == null) {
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

      // rb_35 is looked up like any other ID; if it is absent, bind stops here before rb_beta is
      // tried.
      id = R.id.rb_35;
      RadioButton rb35 = ViewBindings.findChildViewById(rootView, id);
      if (rb35 == null) {
        break missingId;
      }

      id = R.id.rb_beta;
      RadioButton rbBeta = ViewBindings.findChildViewById(rootView, id);
      if (rbBeta == null) {
        break missingId;
      }

      id = R.id.rb_pro;
      RadioButton rbPro = ViewBindings.findChildViewById(rootView, id);
      if (rbPro == null) {
        break missingId;
      }

      id = R.id.rb_yf;
      RadioButton rbYf = ViewBindings.findChildViewById(rootView, id);
      if (rbYf == null) {
        break missingId;
      }

      id = R.id.rg_env;
      RadioGroup rgEnv = ViewBindings.findChildViewById(rootView, id);
      if (rgEnv == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_get_vcode;
      TextView tvGetVcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVcode == null) {
        break missingId;
      }

      id = R.id.tv_login_switch;
      CheckBox tvLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSwitch == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_serve_rule;
      TextView tvServeRule = ViewBindings.findChildViewById(rootView, id);
      if (tvServeRule == null) {
        break missingId;
      }

      // All views are found at this point; the root itself must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, btLogin, cbRule, cvPassword, cvVcode,
          etAccount, etPassword, etVcode, rb35, rbBeta, rbPro, rbYf, rgEnv, tvForgetPassword,
          tvGetVcode, tvLoginSwitch, tvRule, tvServeRule);
    }
    // getResourceName converts the saved int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
