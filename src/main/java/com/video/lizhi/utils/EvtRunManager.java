/*
 * Wraps the EventManager singleton: callers add a listener with startEvent and remove it with
 * delect. Both are reached through the static EvtRunManager.Companion, whose private constructor
 * leaves that field as the only instance.
 */
package com.video.lizhi.utils;

import com.nextjoy.library.event.bus.EventManager;
import com.nextjoy.library.event.bus.EventMessageListener;

/** Registers listeners on the app's event bus ({@link EventManager}). */
public class EvtRunManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public void startEvent(EventMessageListener listener) {
            EventManager.getInstance().addListener(listener);
        }

        /**
         * Pass the same listener object that was given to startEvent, or it stays registered.
         */
        public void delect(EventMessageListener listener) {
            EventManager.getInstance().removeListener(listener);
        }
    }
}
