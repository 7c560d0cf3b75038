/*
 * A process-wide singleton event bus. Listeners register and unregister under the instance's lock.
 * sendEvent reposts itself to the main looper when it is called from another thread, then delivers
 * to a snapshot of the listeners in registration order.
 */
package com.nextjoy.library.event.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The app's event bus: an event sent is handed to every listener registered, on the main thread. */
public class EventManager {

    private static final EventManager instance = new EventManager();

    private final List<EventMessageListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventManager getInstance() {
        return instance;
    }

    public synchronized void addListener(EventMessageListener listener) {
        // Null and already-registered listeners are ignored, so a listener gets each event at most
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(EventMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendEvent(final int msgID, final int param1, final int param2, final Object obj) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendEvent(msgID, param1, param2, obj);
                }
            });
            return;
        }
        // The loop runs over a copy taken under the lock. A listener can therefore add or remove
        // listeners inside handleMessage without a ConcurrentModificationException, and such
        // changes apply from the next send.
        List<EventMessageListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventMessageListener listener : copy) {
            listener.handleMessage(msgID, param1, param2, obj);
        }
    }
}
