/*
 * Gets login results: login data with real-name info on success, or an error message.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;

public interface OnLoginListener {
	void loginSuccess(LoginSucParam logincallback, RealNameInfo realNameInfo);

	void loginError(ErrorMsg errorMsg);
}
