package com.nextjoy.library;

import static org.junit.Assert.assertEquals;

import com.nextjoy.library.event.bus.EventManager;
import com.nextjoy.library.event.bus.EventMessageListener;
import com.nextjoy.library.event.bus.RxBus;
import com.video.lizhi.utils.EvtRunManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void deliversToRegisteredListenerUntilDelect() {
        final List<String> got = new ArrayList<>();
        EventMessageListener listener = new EventMessageListener() {
            @Override
            public void handleMessage(int msgID, int param1, int param2, Object obj) {
                got.add(msgID + ":" + obj);
            }
        };
        EvtRunManager.Companion.startEvent(listener);
        EventManager.getInstance().sendEvent(4097, 0, 0, "login");
        RxBus.getDefault().send(615525, 0, 0, null);
        EvtRunManager.Companion.delect(listener);
        EventManager.getInstance().sendEvent(4097, 0, 0, "again");

        assertEquals(List.of("4097:login", "615525:null"), got);
    }
}
