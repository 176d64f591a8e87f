/*
 * Walks the app from the splash screen through login to the home screen against the local Server.
 * It saves a 480 x 800 PNG of each screen it reaches under target/screens/ and prints the screen's
 * visible texts. show renders a screen offscreen and writes the file, and collectTexts gathers the
 * texts depth first.
 */
package com.brirovan.ronghao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovan.ronghao.account.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher with the server replacement up,
 * saves each screen it reaches under target/screens/ and prints its class and visible texts.
 * Not part of the test suite (surefire's default names leave it out); run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTest {

	@Test
	public void run() throws Exception {
		WelcomeActivty splash = start(WelcomeActivty.class);
		show(splash);
		// Runs past the splash delay so the welcome screen starts the login screen.
		idle(3000);
		LoginActivity login = next(splash, LoginActivity.class);
		show(login);
		type(login, R.id.et_login_account, "13800000000");
		type(login, R.id.et_login_pwd, "123456");
		click(login, R.id.btn_login);
		HomeActivity home = next(login, HomeActivity.class);
		// Home is drawn only once tv_home_02 no longer reads "0" and widget_img has a drawable, so
		// the saved picture shows loaded data.
		waitUntil(() -> !"0".equals(text(home, R.id.tv_home_02)));
		waitUntil(() -> ((ImageView) home.findViewById(R.id.widget_img)).getDrawable() != null);
		show(home);
	}

	private static void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly 480 x 800 before drawing; without
		// this it has no size to draw into the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		// Creates target/screens/ when the first screen is saved.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println(screen.getClass().getName() + " -> " + file + "\n    " + String.join(" | ", texts));
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// An empty field is printed as its hint in brackets, so the output tells input prompts
			// apart from text.
			if (text.length() > 0) texts.add(text.toString());
			else if (hint != null) texts.add("[" + hint + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
