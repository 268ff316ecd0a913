/*
 * Upload type codes; UPGRADE, with value 3, is the only one defined here.
 */
package com.fentato.sdk.constan;

public class UserUploadType {
	public static final int UPGRADE = 3;
}
