/*
 * Lets a step fragment ask its host screen to show another step by number.
 */
package com.garreria.kerkrstudent.kerkrstudent.common.callback;

/**
 * Implemented by the sign-up screen; its step fragments move it to the next step.
 */
public interface StepCallback {
    void goToStep(int step);
}
