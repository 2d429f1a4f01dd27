/*
 * Binds the item_patient_nurse layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind, which looks up one image view, one FrameLayout and
 * seven TextViews by ID and then either builds the binding or throws. A caller that already holds
 * the inflated view can call bind directly. Every field is final and set once in the private
 * constructor, so a binding always refers to the same views.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenrovio.orthok.R;

public final class ItemPatientNurseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final QMUIRadiusImageView ivImage;

  @NonNull
  public final FrameLayout llCenter;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvFetch;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWait;

  private ItemPatientNurseBinding(@NonNull CardView rootView,
      @NonNull QMUIRadiusImageView ivImage, @NonNull FrameLayout llCenter, @NonNull TextView tvAge,
      @NonNull TextView tvFetch, @NonNull TextView tvGender, @NonNull TextView tvName,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCenter = llCenter;
    this.tvAge = tvAge;
    this.tvFetch = tvFetch;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientNurseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientNurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters are generated for that container.
    // Attach is false here so that the inflater returns the layout's own root rather than the
    // parent, and the method attaches it itself below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_patient_nurse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientNurseBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup, so after any break it
    // still holds the ID of the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first failure: if tv_age and tv_wait are both
    // absent, only tv_age is reported.
    missingId: {
      id = R.id.iv_image;
      QMUIRadiusImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_center;
      FrameLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_fetch;
      TextView tvFetch = ViewBindings.findChildViewById(rootView, id);
      if (tvFetch == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // The root is cast to CardView, so a view with a different root type fails here with
      // ClassCastException rather than the missing-view exception.
      return new ItemPatientNurseBinding((CardView) rootView, ivImage, llCenter, tvAge, tvFetch,
          tvGender, tvName, tvState, tvTime, tvWait);
    }
    // Turns the numeric ID into a name such as "com.fenrovio.orthok:id/tv_wait" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
