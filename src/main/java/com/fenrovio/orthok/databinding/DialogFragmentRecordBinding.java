/*
 * Gives typed access to the eight child views of the dialog_fragment_record layout under its
 * LinearLayout root, including a project WaveView. Inflation always goes through bind, which looks
 * up each id in a fixed order. It either returns a fully populated, immutable binding or throws
 * naming the first id it could not find. Callers that already have the inflated tree can call bind
 * directly instead.
 */
package com.fenrovio.orthok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.ui.view.WaveView;

public final class DialogFragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mBarTvTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRight;

  /**
   * Declared as Button, so the view under tv_talk must be a Button; a view of another type fails
   * with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final Button tvTalk;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any view type under v_bottom_line is accepted.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final WaveView waveView;

  private DialogFragmentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mBarTvTitle, @NonNull TextView tvLeft, @NonNull TextView tvMessage,
      @NonNull TextView tvRight, @NonNull Button tvTalk, @NonNull TextView tvTime,
      @NonNull View vBottomLine, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.mBarTvTitle = mBarTvTitle;
    this.tvLeft = tvLeft;
    this.tvMessage = tvMessage;
    this.tvRight = tvRight;
    this.tvTalk = tvTalk;
    this.tvTime = tvTime;
    this.vBottomLine = vBottomLine;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while still
    // returning the layout's own root. addView below does the attaching and throws if parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecordBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.m_bar_tv_title;
      TextView mBarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mBarTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_talk;
      Button tvTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTalk == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.wave_view;
      // This is the last lookup; reaching the return means all eight views were found.
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new DialogFragmentRecordBinding((LinearLayout) rootView, mBarTvTitle, tvLeft,
          tvMessage, tvRight, tvTalk, tvTime, vBottomLine, waveView);
    }
    // Example: if tv_message is missing, mBarTvTitle and tvLeft pass, id becomes R.id.tv_message,
    // and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
