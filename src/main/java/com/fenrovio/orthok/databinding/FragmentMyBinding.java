/*
 * Binds the fragment_my layout, a LinearLayout root with eleven required children. They are a
 * CardView and image for the photo, a message image, a bar container and title, three
 * RelativeLayout rows, name and phone text, and a bottom line. inflate creates the tree and
 * delegates to bind, and bind can also be given an already inflated tree. Each child is found
 * once, in a fixed order, and stored in a final public field, so the holder never changes after
 * construction and exists only when every child was found.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an androidx CardView; another view type under cv_photo makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final CardView cvPhoto;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout mBarLlRight;

  @NonNull
  public final TextView mBarTvTitle;

  @NonNull
  public final RelativeLayout rlAuth;

  @NonNull
  public final RelativeLayout rlInformation;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Typed as plain View, so any widget under v_bottom_line is accepted.
   */
  @NonNull
  public final View vBottomLine;

  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull CardView cvPhoto,
      @NonNull ImageView ivMessage, @NonNull ImageView ivPhoto, @NonNull LinearLayout mBarLlRight,
      @NonNull TextView mBarTvTitle, @NonNull RelativeLayout rlAuth,
      @NonNull RelativeLayout rlInformation, @NonNull RelativeLayout rlSetting,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.cvPhoto = cvPhoto;
    this.ivMessage = ivMessage;
    this.ivPhoto = ivPhoto;
    this.mBarLlRight = mBarLlRight;
    this.mBarTvTitle = mBarTvTitle;
    this.rlAuth = rlAuth;
    this.rlInformation = rlInformation;
    this.rlSetting = rlSetting;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params for the root, while attachToRoot false keeps
    // the return value the layout's own root. Attaching is done by addView, which throws if parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after any break it still holds the id that failed.
    int id;
    missingId: {
      // Order matters only for reporting: the first missing id in this sequence is the one named,
      // even if later ids are missing too.
      id = R.id.cv_photo;
      CardView cvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvPhoto == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      id = R.id.rl_auth;
      RelativeLayout rlAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlAuth == null) {
        break missingId;
      }

      id = R.id.rl_information;
      RelativeLayout rlInformation = ViewBindings.findChildViewById(rootView, id);
      if (rlInformation == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentMyBinding((LinearLayout) rootView, cvPhoto, ivMessage, ivPhoto,
          mBarLlRight, mBarTvTitle, rlAuth, rlInformation, rlSetting, tvName, tvPhone,
          vBottomLine);
    }
    // Example: with rl_setting absent, the seven earlier lookups pass, id is R.id.rl_setting, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
