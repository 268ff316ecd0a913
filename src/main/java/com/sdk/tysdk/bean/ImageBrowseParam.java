/*
 * Image URL list and start index, parsed from JSON for ImgeBrowseFragment's pager.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageBrowseParam implements Serializable {
	public ArrayList<String> imags;
	public int position;
}
