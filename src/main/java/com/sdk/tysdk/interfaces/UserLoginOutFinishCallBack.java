/*
 * Logout hook whose single method returns an Activity.
 */
package com.sdk.tysdk.interfaces;

import android.app.Activity;

public interface UserLoginOutFinishCallBack {
	Activity LoginOut();
}
