package com.eltetor.faceprojection2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener whose callbacks do nothing; subclasses override only the events they care about and
 * may call these empty defaults.
 */
public class ToastAdListener extends AdListener {
	  private Context mContext;
	 

	  /**
	   * Creates a listener for ad events.
	   *
	   * @param context the context the listener belongs to
	   */
	  public ToastAdListener(Context context) {
	    mContext = context;
	  }

	  @Override
	  public void onAdLoaded() {
	    
	  }

	  @Override
	  public void onAdFailedToLoad(int errorCode) {
	    // Each known error code is matched but deliberately ignored, so a failed load never
	    // interrupts the screen; unknown codes fall through silently.
	    switch (errorCode) {
	      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	        // Something happened internally; for instance, an invalid response was received from the ad
	        // server.
	        break;
	      case AdRequest.ERROR_CODE_INVALID_REQUEST:
	        // The ad request was invalid; for instance, the ad unit ID was incorrect.
	        break;
	      case AdRequest.ERROR_CODE_NETWORK_ERROR:
	        // The ad request was unsuccessful due to network connectivity.
	        break;
	      case AdRequest.ERROR_CODE_NO_FILL:
	        // The ad request was successful, but no ad was returned due to lack of ad inventory.
	        break;
	    }
	  }

	  @Override
	  public void onAdOpened() {
	    
	  }

	  @Override
	  public void onAdClosed() {
		 
	  }

	  @Override
	  public void onAdLeftApplication() {
	    
	  }

}
