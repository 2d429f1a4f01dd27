/*
 * Holds typed references for the fragment_check layout, a LinearLayout root with a photo, name
 * text, a left bar area, a RecyclerView, a TwinklingRefreshLayout and an included layout that gets
 * its own nested binding. bind resolves each id in order and wraps the included view with
 * LayNoTenantBinding.bind. Only after that does it construct the holder, so a half-built binding
 * is never returned.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.fenrovio.orthok.R;

public final class FragmentCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Holds the binding built from the view under lay_no_aut_tenant, not the view itself.
   */
  @NonNull
  public final LayNoTenantBinding layNoAutTenant;

  @NonNull
  public final LinearLayout mBarLlLeft;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvName;

  private FragmentCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull LayNoTenantBinding layNoAutTenant, @NonNull LinearLayout mBarLlLeft,
      @NonNull RecyclerView recyclerView, @NonNull TwinklingRefreshLayout refreshLayout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.layNoAutTenant = layNoAutTenant;
    this.mBarLlLeft = mBarLlLeft;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is this layout's own LinearLayout; the manual
    // addView that follows throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lay_no_aut_tenant;
      // Looked up as a plain View because it is only passed on to LayNoTenantBinding.bind.
      View layNoAutTenant = ViewBindings.findChildViewById(rootView, id);
      if (layNoAutTenant == null) {
        break missingId;
      }
      // Exceptions from this call are not caught here; they leave bind directly, without the
      // missing-id message built below.
      LayNoTenantBinding binding_layNoAutTenant = LayNoTenantBinding.bind(layNoAutTenant);

      id = R.id.m_bar_ll_left;
      LinearLayout mBarLlLeft = ViewBindings.findChildViewById(rootView, id);
      if (mBarLlLeft == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new FragmentCheckBinding((LinearLayout) rootView, ivPhoto, binding_layNoAutTenant,
          mBarLlLeft, recyclerView, refreshLayout, tvName);
    }
    // Example: with iv_photo present but lay_no_aut_tenant absent, id is R.id.lay_no_aut_tenant
    // here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
