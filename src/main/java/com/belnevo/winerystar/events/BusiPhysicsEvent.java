/*
 * Subtype of BaseEvent that declares its own msg field.
 */
package com.belnevo.winerystar.events;

public class BusiPhysicsEvent extends BaseEvent{
    String msg;


    public BusiPhysicsEvent( ) {
    }
}
