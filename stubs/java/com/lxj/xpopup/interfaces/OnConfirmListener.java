// Stand-in for the XPopup library (package com.lxj.xpopup): confirm button listener.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
