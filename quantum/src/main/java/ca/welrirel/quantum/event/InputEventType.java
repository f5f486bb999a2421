/*
 * Classifies input events, with key repeats kept apart from presses and releases.
 */
package ca.welrirel.quantum.event;

public enum InputEventType {
    KEY_PRESSED,
    KEY_RELEASED,
    KEY_REPEAT,
    BUTTON_PRESSED,
    BUTTON_RELEASED,
    AXIS_CHANGED,
    MOUSE_CHANGED,
    SCROLL,
}
