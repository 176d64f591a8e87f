/*
 * Full-width dialog for entering or editing an IC card number, prefilled with iccode. Submit
 * checks the trimmed input and acts only when it is non-empty and differs from iccode: it then
 * clears the field, closes the dialog and passes the text to the OnSubmitListener. Cancel just
 * clears and closes. A touch outside the focused text field hides the soft keyboard.
 */
package com.brirovan.ronghao.icmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.lib.tools.T;
import com.brirovan.ronghao.R;

/***
 * <P> 类说明 : IC卡绑定弹窗
 * 
 *
 */
public class ICCardBindDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Window window = null;
	/**
	 * Read in initView to prefill the field and in onClick to detect no change, so set it before
	 * the dialog is first shown.
	 */
	private String iccode;
	private EditText etContent;
	private OnSubmitListener listener;

	public ICCardBindDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public ICCardBindDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	protected ICCardBindDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	public String getIccode() {
		return iccode;
	}

	public void setIccode(String iccode) {
		this.iccode = iccode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_stytle);
		window.setBackgroundDrawableResource(R.color.vifrification);
		window.setGravity(Gravity.CENTER);
		// Must run before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_iccard_bind);
		this.setCanceledOnTouchOutside(false);

		// The context must be an Activity here, or this cast throws ClassCastException.
		WindowManager windowManager = ((Activity) mContext).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);

		initView();
	}

	private void initView() {
		etContent = (EditText) findViewById(R.id.ic_et_content);
		etContent.setText(iccode);

		TextView tvTitle = (TextView) findViewById(R.id.dr_tv_title);
		tvTitle.setText("IC卡绑定");

		Button ibtnSubmit = (Button) findViewById(R.id.ic_ibtn_submit);
		Button ibtnCancel = (Button) findViewById(R.id.ic_ibtn_cancel);

		ibtnSubmit.setOnClickListener(this);
		ibtnCancel.setOnClickListener(this);
	}

	public void setOnSubmitListener(OnSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_ibtn_submit:
			String content = etContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				T.showShort(mContext, "对不起，卡号不能为空");
				break;
			}
			// Compared with the trimmed input, so iccode "123" and a typed " 123 " count as
			// unchanged.
			if (content.equals(iccode)) {
				T.showShort(mContext, "您没有做任何更改");
				break;
			}
			// With no listener set, a valid entry does nothing and the dialog stays open.
			if (listener != null) {
				etContent.setText("");
				// The field is cleared and the dialog dismissed before onSubmit runs, so the
				// callback sees the dialog already closed.
				dismiss();
				listener.onSubmit(content);
			}
			break;
		case R.id.ic_ibtn_cancel:
			etContent.setText("");
			dismiss();
			break;
		}
	}

	/** 屏蔽软键盘 **/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN; the event is still dispatched normally either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = this.getCurrentFocus();
			if (isHideInput(view, ev)) {
				hideSoftInput(view.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 判断是否隐藏软键盘
	private boolean isHideInput(View v, MotionEvent ev) {
		// True only when the focused view is an EditText and the touch lies strictly outside its
		// box. For example, a field at (40,200) sized 300x60 spans x 40–340 and y 200–260, so a
		// touch at (20,230) hides the keyboard and one at (100,230) does not.
		if (v != null && v instanceof EditText) {
			int[] lc = new int[2];
			v.getLocationInWindow(lc);
			int left = lc[0];
			int top = lc[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	// 隐藏软键盘
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/***
	 * IC卡提交接口
	 * 
	 */
	public interface OnSubmitListener {
		void onSubmit(String content);
	}
}
