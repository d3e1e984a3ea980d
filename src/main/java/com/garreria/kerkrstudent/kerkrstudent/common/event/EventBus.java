/*
 * Wraps a serialized publish subject: post pushes to it from any thread, and subscribe filters it
 * by class and registers the result under a tag so it can be removed later.
 */
package com.garreria.kerkrstudent.kerkrstudent.common.event;

import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus. Events reach, on the posting thread, every subscriber of their class;
 * EventBusHolder keeps the subscriptions by the subscriber's tag.
 */
public class EventBus {

    /**
     * SerializedSubject lets several threads post at once; as a PublishSubject it replays nothing,
     * so subscribers see only events posted after they subscribe.
     */
    private static final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static void post(Object event) {
        bus.onNext(event);
    }

    public static <T> void subscribe(String tag, Class<T> eventClass, final EventSubscriber<T> subscriber) {
        EventBusHolder.getInstance().add(tag, bus.ofType(eventClass).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                subscriber.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // The error is only printed; RxJava then ends this subscription, so that
                // subscriber receives no further events.
                e.printStackTrace();
            }

            @Override
            public void onNext(T event) {
                subscriber.onEvent(event);
            }
        }));
    }

    public interface EventSubscriber<T> {
        void onComplete();

        void onEvent(T event);
    }
}
