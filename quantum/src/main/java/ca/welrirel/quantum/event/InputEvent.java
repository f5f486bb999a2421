package ca.welrirel.quantum.event;

import ca.welrirel.quantum.InputDevice;

/// Describes an abstract input event from any device.
public interface InputEvent {
    InputDevice device();
    InputEventType type();
    int code();
    /**
     * The meaning of both values depends on type(); code() identifies the key, button or axis.
     */
    float value1();
    float value2();
}
