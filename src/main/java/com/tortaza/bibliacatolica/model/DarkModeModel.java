/*
 * An immutable holder of one int value, set once in its constructor.
 */
package com.tortaza.bibliacatolica.model;

/** EventBus event. */
public class DarkModeModel {
    public final int lightmode;

    public DarkModeModel(int lightmode) {
        this.lightmode = lightmode;
    }
}
