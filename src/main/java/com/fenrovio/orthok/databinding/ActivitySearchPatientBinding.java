/*
 * Inflates the patient-search layout and resolves its search box, left icon, two containers,
 * result list and cancel text once into final fields. Both inflate overloads end in bind, which
 * checks the six views in a fixed order and stops at the first one missing.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Binding for the patient search screen; every field is a required view under the root.
 */
public final class ActivitySearchPatientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private ActivitySearchPatientBinding(@NonNull LinearLayout rootView,
      @NonNull CleanableEditText etSearch, @NonNull ImageView ivLeft,
      @NonNull LinearLayout llAddPatient, @NonNull LinearLayout llList,
      @NonNull RecyclerView rvPatient, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivLeft = ivLeft;
    this.llAddPatient = llAddPatient;
    this.llList = llList;
    this.rvPatient = rvPatient;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater for layout params only; attaching happens by hand right
    // after, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPatientBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores id first, so breaking out of this labelled block keeps id on the view not
    // found; lookups run from et_search to tv_cancel, and only the first gap is reported.
    missingId: {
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

      // Built only after all six lookups return non-null; the root cast needs a LinearLayout.
      return new ActivitySearchPatientBinding((LinearLayout) rootView, etSearch, ivLeft,
          llAddPatient, llList, rvPatient, tvCancel);
    }
    // getResourceName converts the numeric id into its resource name, so a missing rv_patient
    // shows up by name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
