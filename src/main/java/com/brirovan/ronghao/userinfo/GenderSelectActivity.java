/*
 * Two buttons pick a gender code, "1" for male and "0" for female. After the user confirms, the
 * code is returned as the "Gender" extra, with the ItemType tag as the result code. Clicks are
 * ignored when no ItemType was passed, so the confirm branch only runs with a non-null itemType.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.view.ATMDialog;

public class GenderSelectActivity extends BaseAutoActivity {
	public static final String KEY_SELECT = "key_select";
	private ItemType itemType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender_select);
		ViewUtils.inject(this);
		if (getIntent().getExtras() != null)
			itemType = (ItemType) getIntent().getExtras().get(KEY_SELECT);

	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		if (itemType != null) {
			String desc = itemType.Desc();
			settoolbarTitle(desc);
		}
	}

	/**
	 * xUtils binds this method to both buttons during ViewUtils.inject in onCreate.
	 */
	@OnClick({ R.id.select_male, R.id.select_female })
	private void genderSelect(View view) {
		if (itemType != null) {
			String gender = "";
			// Only the two bound ids reach here, so the empty default is never sent.
			switch (view.getId()) {
			case R.id.select_male:
				gender = "1";
				break;
			case R.id.select_female:
				gender = "0";
				break;
			default:
				break;
			}
			selectTheGender(gender);
		}
	}

	private void selectTheGender(final String gender) {
		final ATMDialog dialog = new ATMDialog(this,
				ATMDialog.DialogType.TWO_BUTTON);
		dialog.setText("确定", "取消");
		dialog.setDesc("是否确定选择?");
		dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("Gender", gender);
				// The caller must match the ItemType tag here rather than RESULT_OK.
				setResult(itemType.TypeTag(), intent);
				GenderSelectActivity.this.onBackPressed();
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		// Avoids showing a dialog on an activity that is already finishing.
		if (!isFinishing()) {
			dialog.show();
		}
	}
}
