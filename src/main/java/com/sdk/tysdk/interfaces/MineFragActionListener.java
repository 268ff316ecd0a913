/*
 * Single callback asking the implementer to start selecting a photo.
 */
package com.sdk.tysdk.interfaces;

public interface MineFragActionListener {
	void photoSelect();
}
