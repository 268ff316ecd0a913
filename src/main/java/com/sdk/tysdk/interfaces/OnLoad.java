/*
 * Gets the uploaded image URLs and whether any upload failed.
 */
package com.sdk.tysdk.interfaces;

import java.util.List;

public interface OnLoad {
	void onLoaded(List<String> urls, boolean error);
}
