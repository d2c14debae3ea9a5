/*
 * Shows an image passed in through the intent, rotated and faded in, over a camera preview, and
 * turns the torch on when the device has a flash. The image comes from a byte array when "from" is
 * 0 or from a file path when it is 1. mCamera is shared by flashLightOn, flashLightOff and the
 * lifecycle methods: the camera is opened in onCreate and in onResume when none is held, and
 * released in onPause and on back press. An interstitial ad is requested in onCreate and shown as
 * soon as it loads, while a progress dialog covers the first five seconds.
 */
package com.eltetor.faceprojection2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity11 extends Activity {

	ImageView iv;
	Bitmap bmp;
	private InterstitialAd mInterstitial = null;
	AdRequest adRequest;
	AdView mAdView;
	
	 /**
	  * Non-null means this activity holds the camera; onResume and onPause test it to decide
	  * whether to open or release.
	  */
	 private Camera mCamera;
	    private CameraPreview mPreview;
	    ProgressDialog progress; 
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main11);
		
		iv=findViewById(R.id.imageView1);
		iv.setRotation(-90);
		
		
		adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		loadads();
		
		
			// The dialog is indeterminate and only closes from the background thread below,
			// through runOnUiThread, because dialogs must be touched on the UI thread.
			progress = ProgressDialog.show(MainActivity11.this, "Please Wait",  
		    "Loading...", true);  
		      
		    // Dismiss the loading dialog after five seconds
		    new Thread(new Runnable() {  
		                
		        @Override  
		        public void run() {  
		            try {  
		                Thread.sleep(5000);  
		            } catch (Exception e) {  
		                 
		            }  
		              
		            runOnUiThread(new Runnable() {  
		                public void run() {  
		                    progress.dismiss();  
		                }  
		            });  
		        }  
		    }).start();  
		    
		    Animation   myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.animation);
			iv.startAnimation(myFadeInAnimation); //Set animation to your ImageView
		
		    
		    // mPreview must be found before flashLightOn runs, since that method hands the camera
		    // to it.
		    mPreview=findViewById(R.id.main_camera_preview);
		    
		    Bundle extras = getIntent().getExtras();
			flashLightOn();
			if (extras != null) {

				int from = extras.getInt("from");

				// For any other "from" value, or with no extras, the image view keeps whatever the
				// layout gave it.
				if (from == 0) {

					byte[] byteArray = extras.getByteArray("bitmap");
					bmp = BitmapFactory.decodeByteArray(byteArray, 0,
							byteArray.length);

					iv.setImageBitmap(bmp);

				} else if (from == 1) {

					String path = extras.getString("url");

					iv.setImageBitmap(BitmapFactory.decodeFile(path));

				}

			}
			
	

	}

	/**
	 * With a flash, the camera gets torch mode and its preview is started before it is passed to
	 * mPreview; without a flash it is passed on unchanged. If Camera.open fails, getCameraInstance
	 * returns null, getParameters throws, and the catch block below runs.
	 */
	public void flashLightOn() {
		
		try {
        if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
           mCamera = getCameraInstance();
   
   
            Camera.Parameters p = mCamera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(p);
            mCamera.startPreview();
            
           
            mPreview.setCamera(mCamera);
        } else {
           mCamera = getCameraInstance();
           mPreview.setCamera(mCamera);
            
        }
		} catch (Exception e) {
		     e.printStackTrace();
		     
		     	// Fall back to a plain preview without the torch
		     	try {
		     		// Releases the half-configured camera first, because Camera.open throws while
		     		// this process still holds the camera.
		     		if (mCamera != null) flashLightOff();
		     		mCamera = getCameraInstance();
		     		
				mPreview.setCamera(mCamera);}
				catch (Exception e1) {
						    		     e1.printStackTrace();

				}
		   }
        }

	/**
	 * Detaches the camera from mPreview before stopping and releasing it. If that throws, the
	 * catch block tries to detach and release again.
	 */
	public void flashLightOff() {
		try {
	        if (mCamera != null && getPackageManager().hasSystemFeature(
	  				PackageManager.FEATURE_CAMERA_FLASH)) {
	        
	        	 mPreview.setCamera(null);
	       
	        	mCamera.stopPreview();
	        	mCamera.release();
	        	mCamera = null;
	        } else {
	        	              mPreview.setCamera(null);
	        	 mCamera.release();
	        	 mCamera = null;
	             
	        }
	        }
			
			catch (Exception e) {
			     e.printStackTrace();
			     
			     	try {
			     		
			     		   mPreview.setCamera(null);
			        	 mCamera.release();
			        	 mCamera = null;
					
					}
					catch (Exception e1) {
							    		     e1.printStackTrace();

					}
			   }
		
		
	}

	/**
	 * Swallows the exception from Camera.open, for example when the camera is in use, so callers
	 * get null instead.
	 */
	public static Camera getCameraInstance(){
	    Camera c = null;
	    try {
	        c = Camera.open();
	    }
	    catch (Exception e){
	       
	    }
	    return c; 
	}
	
	@Override
	protected void onResume() { 
		super.onResume();
		// Opening only when no camera is held avoids a second Camera.open on a camera already
		// owned.
		if (mCamera == null) flashLightOn();
	}
	
	@Override
	protected void onPause() { 
		super.onPause();
		
		mInterstitial = null;
		// Releases the camera while paused so other apps can use it; onResume reopens it.
		if (mCamera != null) flashLightOff();

		Log.e("on onPause","on null ");
		
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		progress.dismiss();
		mInterstitial = null;
		
		Log.e("on destroy","on null ");
		
	}
	
	public void loadads() {

			// The ad listener is attached after loadAd is called, and its onAdLoaded shows the ad
			// right away.
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId(getResources().getString(
					R.string.ad_unit_id));

			mInterstitial.loadAd(adRequest);
			mInterstitial.setAdListener(new ToastAdListener(this) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d(getClass().getName(), "add loaded!!!!");
					showads();
				}

				@Override
				public void onAdFailedToLoad(int error) {
					super.onAdFailedToLoad(error);
				}

				@Override
				public void onAdClosed() {
					Log.v("alexhhhh", "add closed!!!!");
					super.onAdClosed();
				}
			});
	}


	  /**
	   * Shows the ad only if it is loaded and onPause has not set mInterstitial to null; any
	   * exception is swallowed.
	   */
	  public void showads() {
	try{
			Log.e("bhhhhhh","showads");
		
	   if(mInterstitial!=null){
	      
	    if (mInterstitial.isLoaded()) {
	    	Log.e("bhhhhhh","isLoaded");
	        mInterstitial.show();
	    
	}
	else {
		Log.e("Check Alex","Ad is not loaded,Again you are requesting");
		}

}}catch(Exception e) {

}

}
	  
	  @Override
	  public void onBackPressed() {
	  	
		  super.onBackPressed();
		
	
	    	// Releases the camera as the activity closes.
	    	flashLightOff();
	    } 
}
