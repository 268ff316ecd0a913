/*
 * Event with no fields; subscribers match it by its type alone.
 */
package com.sdk.tysdk.event;

public class ForgetPassEvent {
}
