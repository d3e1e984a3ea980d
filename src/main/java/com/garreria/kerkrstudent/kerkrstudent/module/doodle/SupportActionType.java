/*
 * Eager singleton registry from paint-type int to Action subclass. createAction instantiates the
 * class for a type reflectively with the stroke's first point, colour and size.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle;

import com.garreria.kerkrstudent.kerkrstudent.module.doodle.action.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * The action class for each paint type. Each class needs a public (float x, float y, int color, int size)
 * constructor.
 */
public class SupportActionType {
    private static final SupportActionType instance = new SupportActionType();
    /**
     * A second registration for the same type replaces the first.
     */
    private final Map<Integer, Class<? extends Action>> types = new HashMap<>();

    public static SupportActionType getInstance() {
        return instance;
    }

    public void addSupportActionType(int type, Class<? extends Action> clazz) {
        types.put(type, clazz);
    }

    /**
     * A type with no entry gives a null class, so every type must be registered before its first
     * stroke.
     */
    Action createAction(int type, float x, float y, int color, int size) {
        try {
            return types.get(type).getConstructor(float.class, float.class, int.class, int.class)
                    .newInstance(x, y, color, size);
        } catch (ReflectiveOperationException e) {
            // A missing constructor, or one that throws, is rethrown as IllegalStateException with
            // the type in the message.
            throw new IllegalStateException("no action for paint type " + type, e);
        }
    }
}
