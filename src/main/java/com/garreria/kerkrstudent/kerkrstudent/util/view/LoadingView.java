/*
 * Lets callers switch a screen's loading state on and off without knowing how it is drawn.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.view;

/**
 * A view that shows and hides its own loading state.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
