/*
 * Exposes typed views of the fragment_helper layout under a LinearLayout root: four numbered
 * images, a scan image, a right-hand bar container, a title and a bottom line. The inflate
 * overloads build the tree and always finish in bind. bind checks the eight ids in declaration
 * order and constructs the immutable holder only once every lookup has succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class FragmentHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout mBarLlRight;

  @NonNull
  public final TextView mBarTvTitle;

  /**
   * Plain View type, so whatever widget carries v_bottom_line is accepted.
   */
  @NonNull
  public final View vBottomLine;

  private FragmentHelperBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivScan, @NonNull LinearLayout mBarLlRight,
      @NonNull TextView mBarTvTitle, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivScan = ivScan;
    this.mBarLlRight = mBarLlRight;
    this.mBarTvTitle = mBarTvTitle;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attachment, so the inflated root is returned detached
    // with no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the return value is the layout root rather than the parent;
    // attaching is left to addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelperBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break it names the first view not found.
    int id;
    missingId: {
      // The ids are checked in this order, so with both iv_2 and iv_scan missing only iv_2 appears
      // in the exception.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.m_bar_ll_right;
      LinearLayout mBarLlRight = ViewBindings.findChildViewById(rootView, id);
      if (mBarLlRight == null) {
        break missingId;
      }

      id = R.id.m_bar_tv_title;
      TextView mBarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mBarTvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new FragmentHelperBinding((LinearLayout) rootView, iv1, iv2, iv3, iv4, ivScan,
          mBarLlRight, mBarTvTitle, vBottomLine);
    }
    // Only reached by a break; getResourceName turns the failing id into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
