package com.eltetor.faceprojection2;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface that shows the preview of the camera handed to it while the surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	Camera mCamera;
	private boolean mSurfaceCreated;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Keeps the camera and starts its preview if the surface exists; null stops the preview of the
	 * camera held before.
	 */
	public void setCamera(Camera camera) {
		// The old camera's preview is stopped before another camera (or null) takes its place.
		if (mCamera != null) {
			mCamera.stopPreview();
		}
		mCamera = camera;
		// Without a surface the preview waits; surfaceCreated starts it later.
		if (mSurfaceCreated) {
			startPreview();
		}
	}

	private void startPreview() {
		if (mCamera == null) {
			return;
		}
		try {
			// The display must be set before startPreview. An IOException leaves the preview off.
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceCreated = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that a later setCamera starts no preview on a destroyed surface.
		mSurfaceCreated = false;
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
