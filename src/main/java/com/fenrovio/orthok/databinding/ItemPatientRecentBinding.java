/*
 * Binds the item_patient_recent layout. inflate builds the view tree and passes the root to bind,
 * which finds an image view, a FlowLinearlayout and four TextViews by ID. bind returns a binding
 * holding them, or throws if any one is absent. Inflation, attaching and missing-ID reporting
 * follow the same order as in the nurse item binding.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.ui.view.FlowLinearlayout;

public final class ItemPatientRecentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final QMUIRadiusImageView ivImage;

  @NonNull
  public final FlowLinearlayout llCenter;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  private ItemPatientRecentBinding(@NonNull CardView rootView,
      @NonNull QMUIRadiusImageView ivImage, @NonNull FlowLinearlayout llCenter,
      @NonNull TextView tvAge, @NonNull TextView tvDate, @NonNull TextView tvGender,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCenter = llCenter;
    this.tvAge = tvAge;
    this.tvDate = tvDate;
    this.tvGender = tvGender;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attach is false so the layout root is
    // returned. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_patient_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientRecentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the missing view: with iv_image
    // present but ll_center absent, id equals R.id.ll_center when the exception is built.
    int id;
    missingId: {
      id = R.id.iv_image;
      QMUIRadiusImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_center;
      FlowLinearlayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // The cast assumes the layout's root element is a CardView; any other root throws
      // ClassCastException here.
      return new ItemPatientRecentBinding((CardView) rootView, ivImage, llCenter, tvAge, tvDate,
          tvGender, tvName);
    }
    // getResourceName turns the int ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
