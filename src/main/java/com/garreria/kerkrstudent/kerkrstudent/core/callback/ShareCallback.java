/*
 * One-method callback that receives a path string and returns nothing.
 */
package com.garreria.kerkrstudent.kerkrstudent.core.callback;

/**
 * Told the path of an invitation card saved for sharing.
 */
public interface ShareCallback {
    void onShared(String path);
}
