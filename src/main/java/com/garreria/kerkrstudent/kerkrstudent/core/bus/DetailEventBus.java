/*
 * Forwards any event object unchanged to the static EventBus.post, so callers reach the shared bus
 * through this class.
 */
package com.garreria.kerkrstudent.kerkrstudent.core.bus;

import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;

/**
 * Posts to the app's one bus, where the daily report's subscribers listen.
 */
public class DetailEventBus {

    public static void post(Object event) {
        EventBus.post(event);
    }
}
