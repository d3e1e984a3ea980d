/*
 * Adapter for SwipeListener with empty bodies for all three callbacks, so a subclass overrides
 * only the ones it needs.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout;

/**
 * A swipe listener that does nothing, for callers overriding only what they need.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
