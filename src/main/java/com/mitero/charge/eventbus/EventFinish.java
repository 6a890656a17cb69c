package com.mitero.charge.eventbus;

/**
 * EventBus event: close the charging panel / screen that subscribes to it.
 */
public class EventFinish {
}
