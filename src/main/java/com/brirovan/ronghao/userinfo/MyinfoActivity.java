/*
 * Shows the signed-in user's profile and sends edits to the server one field at a time. On
 * creation it asks GetMyinfoHPI for the profile, and onLoadSuccess stores the parsed UserBean
 * globally and fills the text views. A row click opens an edit screen for a result, a date dialog
 * or the photo dialog, and values that come back update the label and go out through
 * updateUserinfo. A new avatar goes from camera or gallery to a crop intent, then to a background
 * task that compresses and encodes it before upload.
 */
package com.brirovan.ronghao.userinfo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.userinfo.model.SuccessMsgBean;
import com.brirovan.ronghao.userinfo.network.GetMyinfoHPI;
import com.brirovan.ronghao.userinfo.network.UpdateUserinfoHPI;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.utils.DataCleanManager;
import com.brirovan.ronghao.view.RoundImageView;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 用户中心-我的资料
 */
@SuppressLint("SimpleDateFormat")
public class MyinfoActivity extends BaseAutoActivity implements
		BottomPhotoSelectDialog.OnDialogListener, OnWebAPIListener {

	@ViewInject(R.id.layout_root)
	private LinearLayout layout_root;
	// 头像
	@ViewInject(R.id.myinfo_user_header)
	private RoundImageView mHeadIv;
	// 登录手机号
	@ViewInject(R.id.myinfo_telPhone)
	private TextView mTvtelphone;
	// 昵称
	@ViewInject(R.id.myinfo_nickname)
	private TextView mTvnickname;
	// 生日
	@ViewInject(R.id.myinfo_birthday)
	private TextView mTvbirthday;
	// 性别
	@ViewInject(R.id.myinfo_gender)
	private TextView mTvgender;
	// 常驻城市
	@ViewInject(R.id.myinfo_city)
	private TextView mTvcity;
	// 详细地址
	@ViewInject(R.id.myinfo_detailaddress)
	private TextView mTvaddress;
	// 兴趣爱好
	@ViewInject(R.id.myinfo_hobby)
	private TextView mTvhobby;
	// QQ
	@ViewInject(R.id.myinfo_qq)
	private TextView mTvqq;
	// 邮箱
	@ViewInject(R.id.myinfo_email)
	private TextView mTvemail;

	/**
	 * Reports the user's choice back through onChoosePhoto, onTakePhoto or onCancel, since this
	 * activity is its listener.
	 */
	private BottomPhotoSelectDialog mDialog;

	/**
	 * Its date listener is set again on each birthday tap rather than once here.
	 */
	private DateSelectDialog dialog;

	// 拍摄照片
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1001;
	// 选择照片
	public static final int SELECT_PIC_BY_PICK_PHOTO = 1002;
	// 裁剪照片
	private static final int CUT_PHOTO = 1003;

	/**
	 * Holds the MediaStore row created before the camera starts, because the camera writes into it
	 * and the result only arrives later in onActivityResult.
	 */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		// Must follow setContentView so the injected ids resolve to views in this layout.
		ViewUtils.inject(this);

		mDialog = new BottomPhotoSelectDialog(this);
		mDialog.setOnDialogListener(this);

		dialog = new DateSelectDialog(this);

		// Labels stay as the layout left them until the profile response arrives.
		requestData();
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("我的资料");
	}

	// 请求用户信息
	private void requestData() {
		// When nobody is logged in, nothing is requested.
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			GetMyinfoHPI hpi = new GetMyinfoHPI(this);
			hpi.setUserid(userid);
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}

	@OnClick({ R.id.myinfo_user_header, R.id.rl_myinfo_nickname,
			R.id.rl_myinfo_birthday, R.id.rl_myinfo_gender,
			R.id.rl_myinfo_city, R.id.rl_myinfo_detailaddr,
			R.id.rl_myinfo_hobby, R.id.rl_myinfo_qq, R.id.rl_myinfo_email })
	private void onClick(View view) {
		// Edit rows use request codes 1 and 3 to 8, and handleMyinfoEditBack expects those same
		// numbers back as result codes.
		switch (view.getId()) {
		case R.id.myinfo_user_header:
			if (!isFinishing())
				mDialog.show();
			break;
		// 昵称
		case R.id.rl_myinfo_nickname:
			Bundle bundle3 = new Bundle();
			bundle3.putString("key_info", mTvnickname.getText().toString());
			bundle3.putSerializable("key_type", ItemType.NICKNAME);
			startNextActivityForResult(bundle3, MyInfoEditActivity.class, 1);
			break;
		// 生日
		case R.id.rl_myinfo_birthday:
			if (!isFinishing())
				dialog.show();
			// The label changes at once, before the server call, and it keeps the picked text even
			// if parsing fails.
			dialog.setOnDateselectListener(new DateSelectDialog.OnDateselectListener() {
				@Override
				public void onDateselect(String selectDate) {
					mTvbirthday.setText(selectDate);
					String infoName = "birthday";
					String infoValue;
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// The date is read in the device time zone and turned from milliseconds to
						// seconds, so 2000-01-01 in a UTC zone gives 946684800.
						long seconds = sdf.parse(selectDate).getTime()/1000;// 秒
						infoValue = String.valueOf(seconds);
						updateUserinfo(infoName, infoValue, null);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		// 性别
		case R.id.rl_myinfo_gender:
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("key_select", ItemType.GENDER);
			startNextActivityForResult(bundle1, GenderSelectActivity.class, 3);
			break;
		// 城市
		case R.id.rl_myinfo_city:
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("key_info", mTvcity.getText().toString());
			bundle4.putSerializable("key_type", ItemType.CITY);
			startNextActivityForResult(bundle4, MyInfoEditActivity.class, 4);
			break;
		// 详细地址
		case R.id.rl_myinfo_detailaddr:
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("key_select", ItemType.DETAIL_ADDR);
			startNextActivityForResult(bundle2, AddressSelectActivity.class, 5);
			break;
		// 兴趣爱好
		case R.id.rl_myinfo_hobby:
			Bundle bundle = new Bundle();
			bundle.putString("key_info", mTvhobby.getText().toString());
			bundle.putSerializable("key_type", ItemType.HOBBY);
			startNextActivityForResult(bundle, MyInfoEditActivity.class, 6);
			break;
		// QQ
		case R.id.rl_myinfo_qq:
			Bundle bundle6 = new Bundle();
			bundle6.putString("key_info", mTvqq.getText().toString());
			bundle6.putSerializable("key_type", ItemType.QQ);
			startNextActivityForResult(bundle6, MyInfoEditActivity.class, 7);
			break;
		// 邮箱
		case R.id.rl_myinfo_email:
			Bundle bundle5 = new Bundle();
			bundle5.putString("key_info", mTvemail.getText().toString());
			bundle5.putSerializable("key_type", ItemType.EMAIL);
			startNextActivityForResult(bundle5, MyInfoEditActivity.class, 8);
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// With no mounted external storage the camera is not started.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showToast("内存卡不存在");
		} else {
			try {
				// Inserting empty ContentValues creates a blank image entry whose uri the camera
				// fills.
				photoUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new ContentValues());
				if (null != photoUri) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(cameraIntent,
							SELECT_PIC_BY_TACK_PHOTO);
				} else {
					showToast("发生意外，无法写入相册");
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("发生意外，无法写入相册");
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera, gallery and crop report RESULT_OK, while the edit screens return their own
		// codes, so every other result, a cancel included, is passed to handleMyinfoEditBack.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_PIC_BY_TACK_PHOTO:
				beginCrop(photoUri);
				break;
			case SELECT_PIC_BY_PICK_PHOTO:
				// This local shadows the photoUri field, because a gallery pick gives its uri in
				// the returned intent.
				Uri photoUri = data.getData();
				beginCrop(photoUri);
				break;
			case CUT_PHOTO:
				handleCrop(data);// 处理裁剪结果
				break;
			default:
				break;
			}
		} else {
			handleMyinfoEditBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 开始剪切图片
	 */
	public void beginCrop(Uri uri) {
		// Asks a crop activity for a square 150 by 150 image.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// With return-data set, the cropped bitmap comes back in the extras under "data", which
		// handleCrop reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CUT_PHOTO);
	}

	private void handleCrop(Intent result) {
		Bundle extras = result.getExtras();
		// If the crop result has no extras, no upload happens.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			new ProcessingpictureAsync(photo).execute();
		}
	}

	/**
	 * Compresses and string-encodes the cropped bitmap off the main thread, then uploads it on the
	 * main thread.
	 */
	private class ProcessingpictureAsync extends AsyncTask<Void, String, String> { 
		private Bitmap newPhoto;
		private Bitmap tempBmp;

		private ProcessingpictureAsync(Bitmap tempBmp) {
			super();
			this.tempBmp = tempBmp;
		}

		@Override 
		protected String doInBackground(Void... voids) {
			String strPhotoSaves = null;
			try {
				// If this throws FileNotFoundException, null is returned and passed on as the
				// image string.
				newPhoto = CommonTools.compressImage(tempBmp);
				// 将图片转化为字符串
				strPhotoSaves = CommonTools.bitMapToString(newPhoto);

			} catch (FileNotFoundException e) {
			} 
			return strPhotoSaves;
		}

		@Override
		protected void onPostExecute(String strPhotoSaves) {
			// Runs on the main thread once encoding is done; the original crop bitmap is recycled
			// because only the encoded string is still needed.
			super.onPostExecute(strPhotoSaves);
			//回收bitmap 
			tempBmp.recycle(); 
			// 上传服务器
			updateUserinfo(null, null, strPhotoSaves); 
		}
	}

	@Override
	public void onChoosePhoto() {
		// The picked image's uri arrives in the result intent under SELECT_PIC_BY_PICK_PHOTO.
		Intent photo = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photo, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	public void onTakePhoto() {
		takePhoto();
	}

	/**
	 * Closing the dialog needs no work here.
	 */
	@Override
	public void onCancel() {
	}

	/**
	 * 处理从编辑页返回的值，更新UI
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回的数据，供提交服务器更新修改数据
	 */
	private void handleMyinfoEditBack(int requestCode, int resultCode, Intent data) {
		String infoName;
		String infoValue;
		// Chooses by result code, not request code; each case sets the server field name, the
		// value and the matching label.
		switch (resultCode) {
		case 1:
			infoName = "truename";
			infoValue = data.getStringExtra("UserInfo");
			mTvnickname.setText(data.getStringExtra("UserInfo"));
			break;
		case 3:
			infoName = "sex";
			infoValue = data.getStringExtra("Gender");
			// "1" shows 男, and any other value, null included, shows 女.
			mTvgender.setText(("1".equals(infoValue)) ?  "男" : "女");
			break;
		case 4:
			infoName = "livecity";
			infoValue = data.getStringExtra("UserInfo");
			mTvcity.setText(data.getStringExtra("UserInfo"));
			break;
		case 5:
			infoName = "address";
			infoValue = data.getStringExtra("DetailAddress");
			mTvaddress.setText(data.getStringExtra("DetailAddress"));
			break;
		case 6:
			infoName = "hobbies";
			infoValue = data.getStringExtra("UserInfo");
			mTvhobby.setText(data.getStringExtra("UserInfo"));
			break;
		case 7:
			infoName = "qq";
			infoValue = data.getStringExtra("UserInfo");
			mTvqq.setText(data.getStringExtra("UserInfo"));
			break;
		case 8:
			infoName = "email";
			infoValue = data.getStringExtra("UserInfo");
			mTvemail.setText(data.getStringExtra("UserInfo"));
			break;
		default:
			// Unknown codes, such as a cancelled screen, return here, so no update is sent.
			return;
		}
		updateUserinfo(infoName, infoValue, null);
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case USERINFO_UPDATE:
			// 更新UI头像
			SuccessMsgBean msgBean = mGson.fromJson(dataJson,SuccessMsgBean.class);
			if (msgBean != null) {
				showToast(msgBean.getMsg());
				if(!TextUtils.isEmpty(msgBean.getImg())){
					DataCleanManager.clearAllCache(this);
					BitmapAsset.displayImg(this, mHeadIv, msgBean.getImg(),
							R.drawable.item_head_bg);
				}
			}
			break;
		case ME_USERINFO:
			// The stored password is copied onto the fetched bean before it replaces the global
			// user info in updateUI, so it is kept.
			UserBean userBean = mGson.fromJson(dataJson, UserBean.class);
			// 保存本地密码为之前密码
			String password = REApplication.sApp.getUserInfo().getPassword();
			userBean.setPassword(password);
			updateUI(userBean);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
	}

	// 更新UI
	private void updateUI(UserBean userBean) {
		// Replaces the global user info, and later updateUserinfo calls read their uid from it.
		REApplication.sApp.setUserInfo(userBean);
		// 头像
		BitmapAsset.displayImg(this, mHeadIv, userBean.getImg(),
				R.drawable.item_head_bg);
		// 手机号
		mTvtelphone.setText(userBean.getMobile());
		// 昵称
		mTvnickname.setText(userBean.getTruename());
		// 生日
		mTvbirthday.setText(userBean.getBirthday());
		// 性别
		mTvgender.setText(userBean.getSex());
		// 常驻城市
		mTvcity.setText(userBean.getLivecity());
		// 地址
		mTvaddress.setText(userBean.getAddress());
		// 爱好
		mTvhobby.setText(userBean.getHobbies());
		// QQ
		mTvqq.setText(userBean.getQq());
		// 邮箱
		mTvemail.setText(userBean.getEmail());
	}

	// 更新用户信息到服务器
	private void updateUserinfo(String infoName, String infoValue, String imgs) {
		// When logged out the edit is not sent, though the label may already show the new value.
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			UpdateUserinfoHPI hpi = new UpdateUserinfoHPI(this);
			hpi.setUserid(userid);
			hpi.setInfoName(infoName);
			hpi.setInfoValue(infoValue);
			hpi.setImgs(imgs);
			hpi.sendRequest();
			hpi.setListener(this);
			// Logs the uid, field name and value, but not the image string.
			LogUtils.d("userid：" + userid + ",\ninfoName：" + infoName + ",\ninfoValue：" + infoValue);
		}
	}

}
