package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * A homework status changed; the homework page reloads the statuses.
 */
public class CheckStatusEvent {
}
