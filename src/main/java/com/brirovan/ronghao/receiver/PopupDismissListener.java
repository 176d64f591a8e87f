/*
 * Ties window dimming to a popup's lifetime: the same instance dims the window through
 * backgroundAlpha and, set as the popup's dismiss listener, brightens it again.
 */
package com.brirovan.ronghao.receiver;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dims the activity's window while a popup is open: the opener calls backgroundAlpha(&lt;1)
 * before showing it, and closing the popup restores full brightness.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final Activity mActivity;

    public PopupDismissListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDismiss() {
        // Restores full opacity however the popup closes, whether by a touch outside it or from
        // code.
        backgroundAlpha(1f);
    }

    /** Sets the activity window's alpha, 0 (transparent) to 1 (opaque). */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
