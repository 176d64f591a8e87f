/*
 * Bottom sheet that offers three choices for where the avatar comes from. Each button first
 * dismisses the dialog and then tells the listener which button was pressed.
 */
package com.brirovan.ronghao.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brirovan.ronghao.R;

/**
 * 底部头像来源选择弹窗：拍照 / 从相册选择 / 取消。
 */
public class BottomPhotoSelectDialog extends Dialog implements View.OnClickListener {

	private OnDialogListener listener;

	public BottomPhotoSelectDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android refuses the feature request with an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_get_model);
		Window window = getWindow();
		// Bottom gravity together with full width and wrapped height pins the dialog as a strip
		// along the screen's bottom edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_choose_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void setOnDialogListener(OnDialogListener l) {
		listener = l;
	}

	public interface OnDialogListener {
		/** 从相册选择 */
		public void onChoosePhoto();

		/** 拍照 */
		public void onTakePhoto();

		/** 取消 */
		public void onCancel();
	}

	@Override
	public void onClick(View v) {
		// The listener is called without a null check, so setOnDialogListener must be called
		// before any button is pressed.
		dismiss();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			listener.onTakePhoto();
			break;
		case R.id.btn_choose_photo:
			listener.onChoosePhoto();
			break;
		case R.id.btn_cancel:
			listener.onCancel();
			break;
		}
	}
}
