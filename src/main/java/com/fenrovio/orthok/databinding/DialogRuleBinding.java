/*
 * Binds the dialog_rule layout: a CardView root with cancel and ok buttons and a
 * QMUISpanTouchFixTextView for the message. Both inflate overloads end in bind, which finds the
 * three children in order. It builds the immutable holder only when all three are present and
 * otherwise throws with the missing id's name.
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

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.fenrovio.orthok.R;

public final class DialogRuleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btOk;

  /**
   * Must be a QMUISpanTouchFixTextView and not just any TextView; a plain TextView under
   * tv_message makes bind fail with a ClassCastException.
   */
  @NonNull
  public final QMUISpanTouchFixTextView tvMessage;

  private DialogRuleBinding(@NonNull CardView rootView, @NonNull Button btCancel,
      @NonNull Button btOk, @NonNull QMUISpanTouchFixTextView tvMessage) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is always this layout's root; addView throws if
    // attachment is requested with a null parent.
    View root = inflater.inflate(R.layout.dialog_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_message;
      QMUISpanTouchFixTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogRuleBinding((CardView) rootView, btCancel, btOk, tvMessage);
    }
    // Reached only when a lookup breaks out; getResourceName turns the failing id into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
