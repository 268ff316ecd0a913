/*
 * Page navigation: open a NewBaseF under a tag with a parameter, or go back.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.fragment.NewBaseF;

public interface OnFragJumpListener {
	void OnJump(NewBaseF fagment, String fragmenttag, String actionParam);

	void OnBack();
}
