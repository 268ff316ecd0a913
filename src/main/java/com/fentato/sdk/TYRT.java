/*
 * Shows short toasts with the message in angle brackets, and logs each shown message through TYRL
 * first. When called off the main thread, it posts the toast to the main looper instead of showing
 * it in place.
 */
package com.fentato.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class TYRT {

	/**
	 * When false, show_e returns at once without logging. show ignores this flag.
	 */
	static boolean tag = true;

	public static final void show_e(final Context context, final String m){
		if(tag == false || context == null){
			return;
		}
		// Off the main thread, the toast runs later from the main looper's queue, not before this
		// method returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			TYRL.e("tysdk_show_nomain_e","" + m);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
				showToast(context,m);
				}
			});
		}else{
			TYRL.e("tysdk_show_e","" + m);
			showToast(context,m);
		}
		
	}
	
	public static final void show(final Context context, final String m){
		if(context == null){
			return;
		}
		
		if (Looper.myLooper() != Looper.getMainLooper()) {
			TYRL.e("tysdk_show_nomain","" + m);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
				showToast(context,m);
				}
			});
		}else{
			TYRL.e("tysdk_show","" + m);
			showToast(context,m);
		}
	}

	private static void showToast(Context context, String m){
		// For m "hi" the toast reads "< hi >", and a null m shows "< null >".
		Toast toast=Toast.makeText(context, "< " + m + " >",Toast.LENGTH_SHORT);
		toast.show();
	}
	
	// Reads the internal status_bar_height dimen id via reflection; returns 0 on failure
	private static int getStatusBarHeight(Context context) {
	    int  statusBarHeight = 0;
	    try {
	        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
	        Object  object = clazz.newInstance();
	        // The field holds a resource id, which is then converted into pixels using this
	        // context's resources.
	        int  height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
	        statusBarHeight = context.getResources().getDimensionPixelSize(height);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return statusBarHeight;
	}
	
}
