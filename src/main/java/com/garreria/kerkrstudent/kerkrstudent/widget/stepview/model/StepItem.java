/*
 * Holds a step's name and state, which are set once in the constructor and only read afterwards,
 * so a change of state needs a new StepItem.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.stepview.model;

/**
 * One step: its label and state (-1 not reached, 0 current, 1 done).
 */
public class StepItem {
    private String name;
    private int state;

    public StepItem(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
