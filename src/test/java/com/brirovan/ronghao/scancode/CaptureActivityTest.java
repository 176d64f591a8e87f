/*
 * Scans box QR codes through CaptureActivity using Robolectric's shadow camera. openCamera fires
 * the preview surface callbacks and takes the activity's camera field by reflection. frame renders
 * a QR code into an NV21 byte array, and feed hands one frame to the registered preview callback
 * and then clears it. A decoded code finishes the capture screen and starts
 * ScancodeDeliveryActivity, with the text in the result extra, while a frame with no code leaves
 * capture open.
 */
package com.brirovan.ronghao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Scanning a box's QR code with the (shadow) camera, and the delivery it records. */
public class CaptureActivityTest extends ScreenTest {
	private static final int W = 640, H = 480; // the shadow camera's preview size

	@Test
	public void theHomeTileScansABoxAndTheDeliveryScreenShowsIt() throws Exception {
		logIn("13900000000");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.home_lyt_smtd);
		CaptureActivity capture = next(home, CaptureActivity.class);
		Camera camera = openCamera(capture);
		feed(camera, frame("RB0002"));
		// The test waits for the capture screen to finish rather than assuming that decoding
		// completes inside the feed call.
		waitUntil(capture::isFinishing);

		ScancodeDeliveryActivity deliver = next(capture, ScancodeDeliveryActivity.class);
		// The delivery fields are filled in only after an answer, so the test waits until the box
		// code is non-empty.
		waitUntil(() -> !text(deliver, R.id.scancode_deliver_boxcode_text).isEmpty());
		assertEquals("HZ-0002", text(deliver, R.id.scancode_deliver_boxcode_text));
		assertEquals("已满", text(deliver, R.id.scancode_deliver_status_text));
		assertEquals("杭州市拱墅区湖墅南路200号", text(deliver, R.id.scancode_deliver_address_text));
		assertEquals("IC20002", text(deliver, R.id.scancode_deliver_ICcode_text));
		// Code RB0002 must resolve to box HZ-0002, and the delivery is recorded under user 2 with
		// that box code.
		assertEquals("HZ-0002", server.userById("2").deliveries.get(0).rubbstyle);

		click(deliver, R.id.scancode_deliver_finish);
		assertTrue(deliver.isFinishing());
	}

	@Test
	public void aFrameWithoutACodeLeavesTheScreenWaitingForTheNext() throws Exception {
		logIn("13900000000");
		CaptureActivity capture = start(CaptureActivity.class);
		Camera camera = openCamera(capture);
		// A zeroed frame of the full NV21 size is uniformly black, so it holds no code.
		feed(camera, new byte[W * H * 3 / 2]);
		// The failed frame asks the camera for another one, which is decoded in turn.
		waitUntil(() -> {
			// Feeding on every poll covers the moment at which the activity registers its callback
			// for the next frame.
			feed(camera, frame("RB0001"));
			return capture.isFinishing();
		});
		ScancodeDeliveryActivity deliver = next(capture, ScancodeDeliveryActivity.class);
		// The decoded text is passed on unchanged in the result extra.
		assertEquals("RB0001", deliver.getIntent().getExtras().getString("result"));
	}

	/** Creates the preview surface (never created on its own here) and returns the opened camera. */
	private static Camera openCamera(CaptureActivity capture) throws Exception {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The callback list is copied before iterating, so a callback that adds or removes itself
		// during surfaceCreated cannot cause a ConcurrentModificationException.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		idle(10);
		// The private field is read by name; if it is renamed, getDeclaredField throws
		// NoSuchFieldException.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(capture);
	}

	/** Hands one preview frame to the one-shot callback, which the camera then forgets. */
	private static void feed(Camera camera, byte[] frame) {
		shadowOf(camera).invokePreviewCallback(frame);
		// Clearing the callback makes each feed one-shot, so a later feed reaches only a callback
		// that the activity has registered again.
		camera.setPreviewCallback(null);
	}

	/** An NV21 frame showing the QR code of that text: its luminance plane, then neutral chroma. */
	private static byte[] frame(String text) {
		try {
			// Encoding at the preview size maps each matrix cell to one luminance byte, and the
			// writer centres the code with its quiet zone.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, W, H);
			// NV21 holds W*H luminance bytes followed by W*H/2 interleaved chroma bytes: 640*480 =
			// 307200, so 460800 in all.
			byte[] nv21 = new byte[W * H * 3 / 2];
			for (int y = 0; y < H; y++) {
				for (int x = 0; x < W; x++) {
					// Dark modules become 0 (black) and light ones 255 (white) in the luminance
					// plane.
					nv21[y * W + x] = (byte) (code.get(x, y) ? 0 : 255);
				}
			}
			Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
			return nv21;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
