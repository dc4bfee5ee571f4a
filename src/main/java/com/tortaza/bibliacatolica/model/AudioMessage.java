/*
 * An immutable holder of one int code, read through its public field.
 */
package com.tortaza.bibliacatolica.model;

/** EventBus event. */
public class AudioMessage {
    public final int event;

    public AudioMessage(int event) {
        this.event = event;
    }
}
