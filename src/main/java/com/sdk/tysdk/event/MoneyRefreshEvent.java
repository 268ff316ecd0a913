/*
 * Event with no fields; GamePayFragment and MineFragment reload the coin balance when it arrives.
 */
package com.sdk.tysdk.event;

public class MoneyRefreshEvent {
}
