/*
 * Wraps a non-cancelable android Dialog built from dialog_auth_login, with an OK and a Cancel
 * button that each forward their click to one OnDialogClickListener. Callers construct it,
 * register the listener with setOnClickSelect, then call show and later dismiss.
 */
package com.fenrovio.orthok.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenrovio.orthok.R;
import com.garlarel.common.util.ScreenUtils;

public class AuthLoginDialog {
  private Context context;
  private Dialog dialog;
  private Button btOk;
  private Button btCancel;
  private OnDialogClickListener listener;

  public AuthLoginDialog(Context context) {
    this.context = context;
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    dialog = new Dialog(context, R.style.dialog);
    // The back key and outside taps are both turned off, so from this class the dialog closes
    // through dismiss.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(R.layout.dialog_auth_login);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    int screenWidth = ScreenUtils.getScreenWidth(context);
    // The requested width is 80% of the screen width, truncated to an int: a 1080 px screen gives
    // 864.
    layoutParams.width = (int) (screenWidth * 0.8);
    btOk = dialog.findViewById(R.id.bt_ok);
    btCancel = dialog.findViewById(R.id.bt_cancel);
    // Both handlers call the listener without a check, so setOnClickSelect has to run before
    // either button is tapped.
    btOk.setOnClickListener(v -> {
      listener.onOkClick(v);
    });
    btCancel.setOnClickListener(v -> {
      listener.onCancelClick(v);
    });
  }

  public void setOnClickSelect(OnDialogClickListener listener) {
    this.listener = listener;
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
