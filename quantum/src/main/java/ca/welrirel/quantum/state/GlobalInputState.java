package ca.welrirel.quantum.state;

/**
 * Represents the interface which all input systems using a global device will implement as the final input state.
 *
 * @see InputState
 * @see PerDeviceInputState
 */
public interface GlobalInputState extends InputState {
    boolean isKeyPressed(int code);
    boolean isKeyHeld(int code);
    boolean isKeyReleased(int code);
    boolean isButtonPressed(int code);
    boolean isButtonHeld(int code);
    boolean isButtonReleased(int code);
    float getAxis(int code);
    /**
     * getMouse and getScroll return arrays whose length this interface does not fix.
     */
    float[] getMouse();
    float[] getScroll();
}
