/*
 * The callbacks EditPopupWindow calls after closing, one for each of its options.
 */
package com.brirovan.ronghao.view.pop;

import android.view.View;

/**
 * The choices of EditPopupWindow.
 */
public interface IPopupItemClick {
    void onEdit(View v);

    void onDelete(View v);
}
