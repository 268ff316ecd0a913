/*
 * Balance response; tyb_num is shown as text on the pay and mine screens.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class NewZJInfo implements Serializable {
	public String tyb_num;
}
