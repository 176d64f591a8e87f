/*
 * Runs a QR scan on two threads. The main thread owns the camera and asks for one preview frame at
 * a time with setOneShotPreviewCallback, while a HandlerThread created in onResume decodes each
 * frame and reports back through mainHandler. Only one frame is ever in flight, because the next
 * one is requested only after DECODE_FAILED, and DECODE_SUCCEEDED ends the screen. The camera
 * opens once onResume has run and the surface exists, whichever comes last. onPause clears both
 * threads' queues and closes the camera, so a later resume starts fresh.
 */
package com.brirovan.ronghao.scancode;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.scancode.zing.utils.IDS;

/**
 * 扫码: previews the back camera into capture_preview and decodes one preview frame at a time on a
 * decode thread. A failed frame asks the camera for the next one; a QR code ends the scan.
 * Started for a result with extra "KEY_EXCHANGE" (MyExchangeDetailActivity), it returns the text
 * as extra "result"; otherwise (home) it opens ScancodeDeliveryActivity with that "result".
 */
public class CaptureActivity extends BaseAutoActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView mPreview;
	private Camera camera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to decide whether
	 * the camera can open at once.
	 */
	private boolean hasSurface;
	private HandlerThread decodeThread;
	/**
	 * Created in onResume and nulled in onPause; onPreviewFrame checks it, so a frame that arrives
	 * after the pause is dropped.
	 */
	private Handler decodeHandler;
	/** Used on the decode thread only. */
	private final QRCodeReader reader = new QRCodeReader();

	/** Main thread: answers of the decode thread, and preview (re)starts. */
	private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A late answer after onPause has closed the camera is dropped.
			if (camera == null) {
				return;
			}
			switch (msg.what) {
			case IDS.RESTART_PREVIEW:
				camera.startPreview();
				camera.setOneShotPreviewCallback(CaptureActivity.this);
				break;
			case IDS.DECODE_FAILED:
				// No code in that frame: wait for the next one.
				camera.setOneShotPreviewCallback(CaptureActivity.this);
				break;
			case IDS.DECODE_SUCCEEDED:
				handleResult((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No toolbar here: the status bar stays opaque so qr_scan_back is not under it.
		IS_ALLOWED_FULL = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		mPreview = (SurfaceView) findViewById(R.id.capture_preview);
		findViewById(R.id.qr_scan_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void configToolBar() {
		// The scan screen has no toolbar: qr_scan_back closes it.
	}

	@Override
	protected void onResume() {
		super.onResume();
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case IDS.DECODE:
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
					break;
				case IDS.QUIT:
					// Ends the decode thread once the messages ahead of it are done; onPause
					// clears those first, so the thread quits straight away.
					getLooper().quit();
					break;
				default:
					break;
				}
			}
		};
		SurfaceHolder holder = mPreview.getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			// The camera starts once the surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// Queued answers and frames are dropped first, so no decode result from this session is
		// handled after the screen resumes.
		mainHandler.removeCallbacksAndMessages(null);
		decodeHandler.removeCallbacksAndMessages(null);
		decodeHandler.sendEmptyMessage(IDS.QUIT);
		decodeHandler = null;
		closeCamera();
		if (!hasSurface) {
			// Without a surface, the callback added in onResume is still waiting; removing it
			// stops a later surfaceCreated from opening the camera while the screen is paused.
			mPreview.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// No back camera (open answers null), the camera is in use, or the surface is gone.
			LogUtils.e("camera: " + e);
			// closeCamera also handles a camera that opened but could not take the display, and it
			// does nothing if open itself failed.
			closeCamera();
			finish();
			return;
		}
		// This only rotates the displayed preview for portrait; the frame bytes keep the sensor's
		// orientation, which decoding accepts because QR reading does not depend on rotation.
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		// Continuous focus is set only when the camera lists it; otherwise the camera keeps its
		// default mode.
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		mainHandler.sendEmptyMessage(IDS.RESTART_PREVIEW);
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** One preview frame (NV21, the camera's preview size) goes to the decode thread. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decodeHandler != null) {
			// The preview size is read for every frame, so width and height always match the
			// bytes; they travel in arg1 and arg2, and the frame travels in obj.
			Camera.Size size = cam.getParameters().getPreviewSize();
			decodeHandler.obtainMessage(IDS.DECODE, size.width, size.height, data).sendToTarget();
		}
	}

	/** Decode thread: the luminance (Y) plane of the whole frame, binarized, read as a QR code. */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// The crop is the whole frame: left and top are 0, width and height are the full size,
			// and there is no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No readable QR code in this frame.
		} finally {
			reader.reset();
		}
		if (result != null) {
			mainHandler.obtainMessage(IDS.DECODE_SUCCEEDED, result.getText()).sendToTarget();
		} else {
			// A failure carries no data; it makes the main thread ask for the next frame, so
			// scanning goes on until a code is found or the screen pauses.
			mainHandler.sendEmptyMessage(IDS.DECODE_FAILED);
		}
	}

	private void handleResult(String text) {
		playBeep();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("KEY_EXCHANGE")) {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("result", text);
			startNextActivity(bundle, ScancodeDeliveryActivity.class);
		}
		// Both paths close the scanner; in the result case, the text reaches the caller's
		// onActivityResult.
		finish();
	}

	/** The beep is a courtesy: a player that cannot be made is skipped. */
	private void playBeep() {
		try {
			MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.beep);
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		} catch (RuntimeException e) {
			LogUtils.e("beep: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
