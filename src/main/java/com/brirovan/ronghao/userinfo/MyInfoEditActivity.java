/*
 * Edits one profile field and returns the new value. The caller passes the field's ItemType and
 * current value as extras. configToolBar uses the type to set the title, the hint, the starting
 * text and the keyboard kind. The finish button checks the trimmed text and sends it back under
 * "UserInfo", using the type tag as the result code.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.utils.CommonTools;

public class MyInfoEditActivity extends BaseAutoActivity {
	public static final String KEY_TYPE = "key_type";
	public static final String KEY_EDIT_INFO = "key_info";
	@ViewInject(R.id.info_edit)
	private EditText mEditinfo;

	private String editinfo = "";
	
	private ItemType  itemType ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_edit);

	
		ViewUtils.inject(this);
		// Without extras, itemType stays null, so the toolbar setup and the finish button do
		// nothing beyond the back action.
		if(getIntent().getExtras() !=null) {
		    itemType = (ItemType)getIntent().getExtras().get(KEY_TYPE);
		    editinfo = (String)getIntent().getExtras().get(KEY_EDIT_INFO);
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		
		if(itemType != null) {
		    String title = itemType.Desc();
		    String hint  = itemType.InputHint();
		    settoolbarTitle(title);
		    mEditinfo.setHint(hint);
		    mEditinfo.setText(editinfo+"");
		    int typetag = itemType.TypeTag();
		    switch(typetag) {
		    // Tags 2 and 7 get a numeric keyboard; every other tag keeps the input type set in the
		    // layout.
		    case 2:
		    case 7:
		    	mEditinfo.setInputType(InputType.TYPE_CLASS_NUMBER);
		    	break;
		    }
		}
	}

	@OnClick(R.id.btn_myinfo_edit_finish)
	private void editFinish(View v) {
		if(itemType != null) {
			String info = mEditinfo.getText().toString().trim();
			
			// The text is trimmed first, so input made only of spaces is also rejected here.
			if(TextUtils.isEmpty(info)){
				showToast("相关信息不能为空");
				return ;
			}
			
			// type tag 8 is the e-mail field
			if(itemType.TypeTag() == 8 && !CommonTools.isEmailFormat(info)) {
				showToast("对不起，您输入的邮箱地址不合法请重新输入");
				return ;
			}
			
			if (v.getId() == R.id.btn_myinfo_edit_finish) {
				Intent intent = new Intent();
				
				intent.putExtra("UserInfo", info);
				// The result code is the type tag, so the caller can tell which field the returned
				// value belongs to.
				setResult(itemType.TypeTag(), intent);
				// The result is set before closing, so it reaches the caller when this screen
				// finishes.
				onBackPressed();
			}
		}
	}
}
