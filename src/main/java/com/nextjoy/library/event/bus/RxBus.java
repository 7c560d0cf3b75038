package com.nextjoy.library.event.bus;

/** Sends on the app's one event bus, {@link EventManager}. */
public class RxBus {

    private static final RxBus instance = new RxBus();

    public static RxBus getDefault() {
        return instance;
    }

    public void send(int msgID, int param1, int param2, Object obj) {
        EventManager.getInstance().sendEvent(msgID, param1, param2, obj);
    }
}
