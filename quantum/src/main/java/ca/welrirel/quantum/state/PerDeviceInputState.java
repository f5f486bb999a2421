package ca.welrirel.quantum.state;

import ca.welrirel.quantum.InputDevice;

/**
 * Represents the interface which all input systems using individual devices will implement as the final input state.
 */
public interface PerDeviceInputState extends InputState {
    /**
     * Same queries as GlobalInputState but keyed by device, because the same code can come from
     * several devices.
     */
    boolean isKeyPressed(InputDevice device, int code);
    boolean isKeyHeld(InputDevice device, int code);
    boolean isKeyReleased(InputDevice device, int code);
    boolean isButtonPressed(InputDevice device, int code);
    boolean isButtonHeld(InputDevice device, int code);
    boolean isButtonReleased(InputDevice device, int code);
    float getAxis(InputDevice device, int code);
    float[] getMouse(InputDevice device);
    float[] getScroll(InputDevice device);
}
