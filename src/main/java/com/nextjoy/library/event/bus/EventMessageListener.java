package com.nextjoy.library.event.bus;

/** Receives the events sent through {@link EventManager}. */
public interface EventMessageListener {
    void handleMessage(int msgID, int param1, int param2, Object obj);
}
