/*
 * Empty serializable type; TYApi passes a fresh instance to loginSuccess.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class RealNameInfo implements Serializable {
}
