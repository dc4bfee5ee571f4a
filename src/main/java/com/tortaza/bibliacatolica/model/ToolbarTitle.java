/*
 * An immutable holder of one int flag, set once in its constructor.
 */
package com.tortaza.bibliacatolica.model;

/** EventBus event. */
public class ToolbarTitle {
    public final int old_flag;

    public ToolbarTitle(int old_flag) {
        this.old_flag = old_flag;
    }
}
