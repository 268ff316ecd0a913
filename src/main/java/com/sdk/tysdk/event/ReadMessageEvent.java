package com.sdk.tysdk.event;

/**
 * Event with no fields; subscribers match it by its type alone.
 */
public class ReadMessageEvent {
}
