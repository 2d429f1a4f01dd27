/*
 * Builds the same non-cancelable two-button dialog from dialog_rule, plus a message view that
 * callers fill through getTvContent. OK and Cancel clicks go to the single listener set by
 * setOnClickSelect, while show and dismiss act on the wrapped Dialog.
 */
package com.fenrovio.orthok.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.fenrovio.orthok.R;
import com.garlarel.common.util.ScreenUtils;

public class RuleDialog {
  private Context context;
  private Dialog dialog;
  private QMUISpanTouchFixTextView tvContent;
  private Button btOk;
  private Button btCancel;
  private OnDialogClickListener listener;

  public RuleDialog(Context context) {
    this.context = context;
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    dialog = new Dialog(context, R.style.dialog);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(R.layout.dialog_rule);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    int screenWidth = ScreenUtils.getScreenWidth(context);
    // The requested width is 80% of the screen width as an int, so 720 px gives 576.
    layoutParams.width = (int) (screenWidth * 0.8);
    btOk = dialog.findViewById(R.id.bt_ok);
    btCancel = dialog.findViewById(R.id.bt_cancel);
    // Both button handlers call the listener unchecked, so setOnClickSelect has to run before the
    // dialog is used.
    btOk.setOnClickListener(v -> {
      listener.onOkClick(v);
    });
    btCancel.setOnClickListener(v -> {
      listener.onCancelClick(v);
    });
    tvContent = dialog.findViewById(R.id.tv_message);
    // Gives the QMUI text view its default movement method, so touches on spans in the message are
    // handled.
    tvContent.setMovementMethodDefault();
  }

  public void setOnClickSelect(OnDialogClickListener listener) {
    this.listener = listener;
  }

  /**
   * Exposes the message view so the caller can set the rule text after construction.
   */
  public TextView getTvContent() {
    return tvContent;
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }

  public interface OnDialogClickListener {
    void onOkClick(View view);

    void onCancelClick(View view);
  }
}
