/*
 * Title, content and close-button text for a message dialog.
 */
package com.sdk.tysdk.event;

public class NewMessageDialogEvent {
	public String title;
	public String content;
	public String closeText;
}
