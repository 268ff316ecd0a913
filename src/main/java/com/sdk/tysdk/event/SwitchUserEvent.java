package com.sdk.tysdk.event;

/**
 * Event with no fields, posted by MineFragment's switch button.
 */
public class SwitchUserEvent {
}
