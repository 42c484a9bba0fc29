/*
 * Immutable event passed through EventBus. Receivers switch on eventCode and cast data, which is
 * null when the one-argument constructor is used.
 */
package com.zenlero.digital.kodakphotoframe.android.base.utils;

/**
 * EventBus 事件：事件码和可选的数据
 */
public class EventCenter {

    private final int eventCode;
    private final Object data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, Object data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getData() {
        return data;
    }
}
