package ca.welrirel.quantum.platform;

import ca.welrirel.quantum.InputDevice;
import ca.welrirel.quantum.event.InputListener;

import java.util.Collection;

/**
 * Represents a base interface for all platform-specific providers of input device data.
 */
public interface QuantumPlatform extends AutoCloseable {
    /**
     * Initializes the platform.
     * @param listener  the input listener to register
     */
    void initialize(InputListener listener);

    /**
     * Events go to the listener passed to initialize, so initialize must come before update.
     */
    void update();

    /**
     * Reports whether this platform can be used in the running environment.
     */
    boolean isSupported();

    /**
     * Checks if this platform uses a global device.
     *
     * The global device describes input from a standardized "keyboard" device which combines all input from all channels into one.
     *
     * @return `true`, if it uses a global device, `false`, if it doesn't.
     */
    boolean usesGlobalDevice();

    /**
     * Returns the registered input devices.
     * @return the collection
     */
    Collection<InputDevice> getInputDevices();

    /**
     * Returns the API type as a Class, not an instance of it.
     */
    Class<?> getApiClass();
}
