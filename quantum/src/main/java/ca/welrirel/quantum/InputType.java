/*
 * Lists the three kinds of input: keys, buttons and axes.
 */
package ca.welrirel.quantum;

public enum InputType {
    KEY,
    BUTTON,
    AXIS,
}
