/*
 * URL and title for a web page.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class TYWebParam implements Serializable {
	public String url;
	public String title;
}
