/*
 * Carries the source device, event type, component code and up to two values.
 */
package ca.welrirel.quantum.event;

import ca.welrirel.quantum.InputDevice;

public record QuantumInputEvent(InputDevice device, InputEventType type, int code, float value1, float value2)
        implements InputEvent {
}
