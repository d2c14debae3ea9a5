/*
 * Robolectric tests that launch MainActivity11 and check its full-screen window, its image view,
 * its loading dialog, the camera it hands to CameraPreview and its interstitial ad. Each test
 * builds a fresh activity, through start or an ActivityController, and drives the main looper and
 * the fake surface holder itself, because Robolectric creates no real surface and runs posted work
 * only when the looper is idled. Tests that expect the torch call giveDeviceFlash before the
 * activity is built, so the feature is already set when it starts.
 */
package com.eltetor.faceprojection2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity11Test {

	/**
	 * setup runs create, start, postCreate, resume and visible, so the returned activity is
	 * already resumed; a null intent is accepted.
	 */
	private MainActivity11 start(Intent intent) {
		return Robolectric.buildActivity(MainActivity11.class, intent).setup().get();
	}

	/**
	 * CameraPreview starts its preview only after surfaceCreated, which Robolectric never sends by
	 * itself, so every callback on the fake holder gets the view's own holder, the one later
	 * compared with the camera's preview display.
	 */
	private static void createSurface(CameraPreview preview) {
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/**
	 * Must run before the activity is built.
	 */
	private static void giveDeviceFlash() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	@Test
	public void opensFullScreenWithRotatedFadingImage() {
		MainActivity11 activity = start(null);
		ImageView iv = activity.findViewById(R.id.imageView1);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(-90f, iv.getRotation(), 0f);
		// Only the first animation on the image view is checked, and only its type.
		assertTrue(shadowOf(iv).getAnimations().get(0) instanceof AlphaAnimation);
		assertNotNull(iv.getDrawable());
	}

	@Test
	public void loadingDialogDismissedAfterFiveSeconds() throws Exception {
		start(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// After 4 s the dialog must still show; the loop then polls in 100 ms steps, at most 100
		// times, so dismissal may come up to about 10 s later, and the looper is idled after each
		// sleep so posted main-thread work can run.
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		for (int i = 0; i < 100 && dialog.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void showsCallersImageFromBytesOrFile() throws Exception {
		// A 30×20 PNG goes both into the "bitmap" extra with "from" 0 and into a temp file named
		// by the "url" extra with "from" 1; width 30 in the shown drawable proves the caller's
		// image was decoded.
		Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File file = File.createTempFile("image", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes.toByteArray());
		}
		Intent fromBytes = new Intent().putExtra("from", 0).putExtra("bitmap", bytes.toByteArray());
		Intent fromFile = new Intent().putExtra("from", 1).putExtra("url", file.getPath());
		for (Intent intent : new Intent[] { fromBytes, fromFile }) {
			ImageView iv = start(intent).findViewById(R.id.imageView1);
			assertEquals(30, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
		}
		// With "from" 2 and no other extra, neither source may be used, so the drawable must not
		// be a BitmapDrawable.
		ImageView unchanged = start(new Intent().putExtra("from", 2)).findViewById(R.id.imageView1);
		assertFalse(unchanged.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void torchAndPreviewWithFlash() {
		giveDeviceFlash();
		CameraPreview preview = start(null).findViewById(R.id.main_camera_preview);
		ShadowCamera camera = shadowOf(preview.mCamera);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview.mCamera.getParameters().getFlashMode());
		// The preview must not need anything but the surface: the torch camera is already set up.
		createSurface(preview);
		assertTrue(camera.isPreviewing());
		assertSame(preview.getHolder(), camera.getPreviewDisplay());
	}

	@Test
	public void previewWithoutFlashStartsOnceSurfaceExists() {
		CameraPreview preview = start(null).findViewById(R.id.main_camera_preview);
		ShadowCamera camera = shadowOf(preview.mCamera);
		// Without the flash feature the mode must not be torch, and since the surface does not
		// exist yet, CameraPreview.setCamera must not have started the preview.
		assertNotEquals(Camera.Parameters.FLASH_MODE_TORCH, preview.mCamera.getParameters().getFlashMode());
		assertFalse(camera.isPreviewing());
		createSurface(preview);
		assertTrue(camera.isPreviewing());
		assertSame(preview.getHolder(), camera.getPreviewDisplay());
	}

	@Test
	public void backKeyFinishesAndReleasesCamera() {
		giveDeviceFlash();
		MainActivity11 activity = start(null);
		CameraPreview preview = activity.findViewById(R.id.main_camera_preview);
		createSurface(preview);
		// Kept here because the back press is expected to set preview.mCamera to null.
		Camera camera = preview.mCamera;
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(preview.mCamera);
	}

	@Test
	public void leavingReleasesCameraUntilResumedAndDialogAtDestroy() {
		giveDeviceFlash();
		ActivityController<MainActivity11> controller = Robolectric.buildActivity(MainActivity11.class).setup();
		CameraPreview preview = controller.get().findViewById(R.id.main_camera_preview);
		Camera camera = preview.mCamera;
		// Pausing must release the camera, and resuming must hand the preview a new one with the
		// torch on.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview.mCamera.getParameters().getFlashMode());
		controller.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void interstitialShownOnceLoadedButNotAfterPause() {
		// This activity is paused before the main looper is idled, so an ad load finishing
		// afterwards must not lead to a shown ad.
		Robolectric.buildActivity(MainActivity11.class).create().start().resume().pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(adShown());
		start(null);
		assertTrue(adShown());
	}

	/**
	 * True once anything is logged under "InterstitialAd", which InterstitialAd.show does only
	 * after a load has completed.
	 */
	private static boolean adShown() {
		return !ShadowLog.getLogsForTag("InterstitialAd").isEmpty();
	}
}
