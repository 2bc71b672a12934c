// Stand-in for the XPopup library (package com.lxj.xpopup), on a plain AlertDialog.
package com.lxj.xpopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A confirm dialog. The cancel button is left out when isHideCancel is true or cancelText
         * is empty; backing out of the dialog counts as cancel.
         */
        public ConfirmPopup asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                      CharSequence confirmText, OnConfirmListener confirmListener,
                                      OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopup(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
        }
    }

    public static class ConfirmPopup {

        private final Context context;
        private final CharSequence title;
        private final CharSequence content;
        private final CharSequence cancelText;
        private final CharSequence confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean hideCancel;

        ConfirmPopup(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                     CharSequence confirmText, OnConfirmListener confirmListener,
                     OnCancelListener cancelListener, boolean hideCancel) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.cancelText = cancelText;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.hideCancel = hideCancel;
        }

        public ConfirmPopup show() {
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return this;
            }
            // The popup here is a platform AlertDialog, unlike XPopup, whose confirm popup is its
            // own view laid over the activity; because of this, Robolectric's ShadowAlertDialog
            // can see it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(content);
            builder.setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (confirmListener != null) {
                                confirmListener.onConfirm();
                            }
                        }
                    });
            if (!hideCancel && !TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
            }
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
            builder.create().show();
            return this;
        }
    }
}
