/*
 * Binds the dialog_auth_login layout, a CardView root holding two buttons, bt_cancel and bt_ok.
 * The inflate overloads build the tree and pass it to bind, which resolves both buttons before
 * constructing the immutable holder. If either button is absent, no binding is made and an
 * exception names the missing id.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class DialogAuthLoginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btOk;

  private DialogAuthLoginBinding(@NonNull CardView rootView, @NonNull Button btCancel,
      @NonNull Button btOk) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the method returns the CardView itself; attaching, when
    // asked, is done by addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.dialog_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a CardView.
      return new DialogAuthLoginBinding((CardView) rootView, btCancel, btOk);
    }
    // id still holds whichever button lookup failed, and bt_cancel is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
