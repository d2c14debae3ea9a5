/*
 * Launches the app's main activity under Robolectric with native graphics, as a launcher would,
 * and saves a picture of its window. The launch intent comes from the package manager and gets its
 * "from", "bitmap" and "url" extras from system properties; the fake surface is then announced so
 * the camera preview starts, the loading dialog is waited out, and the decor view is drawn into a
 * bitmap written out as PNG.
 */
package com.eltetor.faceprojection2;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Starts the app as Android would, with Robolectric as the host:
 * mvn test -Dtest=Start [-Dfrom=0 -Dbitmap=FILE | -Dfrom=1 -Durl=FILE]
 * and draws its window into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Set before the activity is built, so it takes its torch path as in the tests.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Extras are added only when "from" is given, and then "url" is put even if its property
		// is absent, as null; a non-numeric "from" makes parseInt throw.
		if (System.getProperty("from") != null) {
			intent.putExtra("from", Integer.parseInt(System.getProperty("from")));
			if (System.getProperty("bitmap") != null) {
				intent.putExtra("bitmap", Files.readAllBytes(Paths.get(System.getProperty("bitmap"))));
			}
			intent.putExtra("url", System.getProperty("url"));
		}
		Activity activity = Robolectric.buildActivity(MainActivity11.class, intent).setup().get();

		CameraPreview preview = activity.findViewById(R.id.main_camera_preview);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// No time limit: this waits for as long as the dialog keeps showing.
		while (ShadowDialog.getLatestDialog().isShowing()) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View window = activity.getWindow().getDecorView();
		// Sized from the decor view's laid-out size after setup; createBitmap throws if either
		// side is zero.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// Relative path, resolved against the working directory; its target folder must already
		// exist.
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drawn: " + file.getAbsolutePath());
	}
}
