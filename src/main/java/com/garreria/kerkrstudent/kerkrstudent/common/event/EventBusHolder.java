/*
 * One process-wide map from tag to composite subscription; add and unsubscribe are synchronized on
 * the single instance.
 */
package com.garreria.kerkrstudent.kerkrstudent.common.event;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the bus subscriptions by tag, so that a screen ends its own when it goes.
 */
public class EventBusHolder {

    private static final EventBusHolder instance = new EventBusHolder();
    private final Map<String, CompositeSubscription> subscriptions = new HashMap<>();

    public static EventBusHolder getInstance() {
        return instance;
    }

    synchronized void add(String tag, Subscription subscription) {
        CompositeSubscription tagged = subscriptions.get(tag);
        // The first subscription for a tag creates its composite, and later ones with the same tag
        // join it.
        if (tagged == null) {
            tagged = new CompositeSubscription();
            subscriptions.put(tag, tagged);
        }
        tagged.add(subscription);
    }

    public synchronized void unsubscribe(String tag) {
        // Removing before unsubscribing means a later add with this tag starts a new composite; an
        // unknown tag does nothing.
        CompositeSubscription tagged = subscriptions.remove(tag);
        if (tagged != null) {
            tagged.unsubscribe();
        }
    }
}
