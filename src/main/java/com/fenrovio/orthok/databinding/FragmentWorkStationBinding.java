/*
 * Inflates the work-station layout and resolves its four required views once into final fields for
 * the screen to use. Both inflate overloads end in bind, which checks the views in a fixed order
 * and throws on the first absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.fenrovio.orthok.R;

/**
 * Binds the work-station screen: clinic name, add-patient icon, the tab row and the pager.
 */
public final class FragmentWorkStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddPatient;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentWorkStationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddPatient, @NonNull LinearLayout llTab, @NonNull TextView tvName,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivAddPatient = ivAddPatient;
    this.llTab = llTab;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout params during inflation; the addView below attaches by hand and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_work_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkStationBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before every lookup, so a break leaves it naming the missing view; with
    // iv_add_patient present and both ll_tab and view_pager absent, the error names ll_tab.
    missingId: {
      id = R.id.iv_add_patient;
      ImageView ivAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPatient == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast needs a LinearLayout root.
      return new FragmentWorkStationBinding((LinearLayout) rootView, ivAddPatient, llTab, tvName,
          viewPager);
    }
    // The numeric id becomes its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
