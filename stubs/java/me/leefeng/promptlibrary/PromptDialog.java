// Stand-in for the promptlibrary library (package me.leefeng.promptlibrary).
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * showLoading shows a non-cancelable dialog with a spinner and the text. showInfo, showError and
 * showSuccess dismiss it and show the text in a Toast (application context). The loading dialog is
 * not shown once the activity is finishing or gone.
 */
public class PromptDialog {

    private final Activity activity;
    private Dialog loadingDialog;
    private TextView loadingText;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(final String text) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                if (loadingDialog == null) {
                    createLoadingDialog();
                }
                loadingText.setText(text);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void showInfo(String text) {
        showMessage(text);
    }

    public void showError(String text) {
        showMessage(text);
    }

    public void showSuccess(String text) {
        showMessage(text);
    }

    public void dismiss() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /**
     * Each of showInfo, showError and showSuccess ends here, so in this stub all three give the
     * same plain Toast with no icon and no difference between them, unlike the library, which
     * shows its own prompt box with an icon that matches the kind of message.
     */
    private void showMessage(final String text) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (activity != null) {
                    Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void createLoadingDialog() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        loadingText = new TextView(activity);
        loadingText.setPadding(pad, 0, 0, 0);
        box.addView(loadingText);

        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(box);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // window already gone with the activity
            }
        }
    }

    private boolean isAlive() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    private void runOnUi(Runnable task) {
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }
}
