/*
 * Root event type that ProFragment's onProEvent subscribes to.
 */
package com.belnevo.winerystar.events;

public class BaseEvent {
    String msg;
    public BaseEvent() {
    }
}
