/*
 * Binds the activity_add_patient layout to typed fields: a LinearLayout root plus eight required
 * child views, including a search field, a RecyclerView and a button. Both inflate overloads build
 * the view tree without attaching it, optionally add it to the given parent, and hand it to bind.
 * bind resolves every ID in turn. It either builds the binding through the private constructor or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;
import com.garlarel.common.widget.CleanableEditText;

public final class ActivityAddPatientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final CleanableEditText etSearch;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout llAddPatient;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RecyclerView rvPatient;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vBottomLine;

  private ActivityAddPatientBinding(@NonNull LinearLayout rootView, @NonNull Button btAdd,
      @NonNull CleanableEditText etSearch, @NonNull ImageView ivLeft,
      @NonNull LinearLayout llAddPatient, @NonNull LinearLayout llList,
      @NonNull RecyclerView rvPatient, @NonNull TextView tvCancel, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.etSearch = etSearch;
    this.ivLeft = ivLeft;
    this.llAddPatient = llAddPatient;
    this.llList = llList;
    this.rvPatient = rvPatient;
    this.tvCancel = tvCancel;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams from the root's layout_
    // attributes, so the returned view has none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which bind
    // needs. The view is then added by hand, so attachToParent true requires a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_add_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPatientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bt_add;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.et_search;
      CleanableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ll_add_patient;
      LinearLayout llAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (llAddPatient == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.rv_patient;
      RecyclerView rvPatient = ViewBindings.findChildViewById(rootView, id);
      if (rvPatient == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast fails with ClassCastException.
      return new ActivityAddPatientBinding((LinearLayout) rootView, btAdd, etSearch, ivLeft,
          llAddPatient, llList, rvPatient, tvCancel, vBottomLine);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
