/*
 * An immutable holder of one int font size, set once in its constructor.
 */
package com.tortaza.bibliacatolica.model;

/** EventBus event. */
public class MessageEvent {
    public final int fontSize;

    public MessageEvent(int fontSize) {
        this.fontSize = fontSize;
    }
}
