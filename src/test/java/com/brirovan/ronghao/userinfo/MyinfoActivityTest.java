/*
 * Drives the profile screen against the test server's user 13800000000. After the profile loads,
 * each text field is changed through MyInfoEditActivity, gender through GenderSelectActivity and
 * birthday through a date dialog. Every change is checked twice: at once on the screen, then by
 * waiting for the server's User record to match. The second test stands in for the gallery and the
 * crop app itself, answering both requests with a red bitmap, and expects the upload to change
 * user.img and the header to show a red image.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.Records.User;

/** My profile: loaded from the server, each field edited and sent back; the profile picture. */
public class MyinfoActivityTest extends ScreenTest {

	@Test
	public void theProfileLoadsAndEveryEditReachesTheServer() {
		logIn("13800000000");
		User user = server.userByName("13800000000");
		MyinfoActivity info = start(MyinfoActivity.class);
		waitUntil(() -> text(info, R.id.myinfo_hobby).equals("跑步"));
		assertEquals("13800000000", text(info, R.id.myinfo_telPhone));
		assertEquals("zhangsan@example.com", text(info, R.id.myinfo_email));

		MyInfoEditActivity edit = openEditor(info, R.id.rl_myinfo_nickname);
		assertEquals("张三", text(edit, R.id.info_edit));
		// A blank value is refused with a toast, and the editor stays open, so finishEditor can
		// reuse it.
		type(edit, R.id.info_edit, "  ");
		click(edit, R.id.btn_myinfo_edit_finish);
		waitForToast("相关信息不能为空");
		assertFalse(edit.isFinishing());
		finishEditor(info, edit, "王五", R.id.myinfo_nickname, () -> user.truename);
		finishEditor(info, openEditor(info, R.id.rl_myinfo_city), "宁波", R.id.myinfo_city, () -> user.livecity);
		finishEditor(info, openEditor(info, R.id.rl_myinfo_hobby), "游泳", R.id.myinfo_hobby, () -> user.hobbies);
		finishEditor(info, openEditor(info, R.id.rl_myinfo_qq), "20002", R.id.myinfo_qq, () -> user.qq);
		// "wangwu@" is refused as an e-mail address; the same editor then takes the valid one.
		edit = openEditor(info, R.id.rl_myinfo_email);
		type(edit, R.id.info_edit, "wangwu@");
		click(edit, R.id.btn_myinfo_edit_finish);
		waitForToast("对不起，您输入的邮箱地址不合法请重新输入");
		finishEditor(info, edit, "wangwu@example.com", R.id.myinfo_email, () -> user.email);

		click(info, R.id.rl_myinfo_gender);
		GenderSelectActivity gender = next(info, GenderSelectActivity.class);
		click(gender, R.id.select_female);
		// The female choice opens a dialog whose dialog_left button must be pressed before the
		// result is handed back.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		handBack(gender, info);
		assertEquals("女", text(info, R.id.myinfo_gender));
		waitUntil(() -> "女".equals(user.sex));

		click(info, R.id.rl_myinfo_birthday);
		Dialog dates = null; // the date dialog (a request's progress dialog may have opened after it)
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.isShowing() && shown.findViewById(R.id.rll_date_select) != null) dates = shown;
		ViewGroup holder = (ViewGroup) dates.findViewById(R.id.rll_date_select);
		((DatePicker) holder.getChildAt(0)).updateDate(1995, 4, 20);
		// DatePicker months start at 0, so month 4 above is May, shown as 1995-05-20.
		dates.findViewById(R.id.btn_ok).performClick();
		assertEquals("1995-05-20", text(info, R.id.myinfo_birthday));
		waitUntil(() -> "1995-05-20".equals(user.birthday));
	}

	/**
	 * Native graphics mode gives bitmaps real pixels, which the red check on the avatar needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPickedAndCroppedPictureIsUploadedAndTheAvatarShowsTheServersCopy() {
		logIn("13800000000");
		User user = server.userByName("13800000000");
		String oldImg = user.img;
		MyinfoActivity info = start(MyinfoActivity.class);
		waitUntil(() -> text(info, R.id.myinfo_nickname).equals("张三"));
		click(info, R.id.myinfo_user_header);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();

		// the gallery, then the crop app, answer as other programs would
		IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		// Choosing a photo must start a gallery pick on the external images collection.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		// The crop request must carry the picked photo's Uri; its answer is the cropped bitmap
		// under "data".
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		waitForToast("头像上传成功");
		// The upload replaces user.img with a path under /files/avatar/.
		assertTrue(!user.img.equals(oldImg) && user.img.contains("/files/avatar/"));
		ImageView head = (ImageView) info.findViewById(R.id.myinfo_user_header);
		// A red pixel at (30, 30) shows that the header displays the uploaded picture, not the old
		// image.
		waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) head.getDrawable())
				.getBitmap().getPixel(30, 30)));
	}

	private static boolean isRed(int pixel) {
		// A loose test: red above 200, green and blue below 60, so pure red (255, 0, 0) passes
		// even if the channels shift a little.
		return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
	}

	private static MyInfoEditActivity openEditor(MyinfoActivity info, int row) {
		click(info, row);
		return next(info, MyInfoEditActivity.class);
	}

	/** Types the value, finishes the editor, hands its result back and waits for the server. */
	private static void finishEditor(MyinfoActivity info, MyInfoEditActivity edit, String value, int shown,
			Supplier<String> onServer) {
		type(edit, R.id.info_edit, value);
		click(edit, R.id.btn_myinfo_edit_finish);
		handBack(edit, info);
		assertEquals(value, text(info, shown));
		// The screen updates first; the server's value is awaited after it.
		waitUntil(() -> value.equals(onServer.get()));
	}

}
