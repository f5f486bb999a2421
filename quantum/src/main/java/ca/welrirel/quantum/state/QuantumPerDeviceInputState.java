/*
 * Keeps a separate global-style state for each device and routes every event and every query to it
 * by device. A device's state is created on its first event or its first query, so asking about an
 * unseen device gives an empty state rather than an error. reset clears the edges and motion of
 * every device seen so far while their held inputs remain.
 */
package ca.welrirel.quantum.state;

import ca.welrirel.quantum.*;
import ca.welrirel.quantum.event.InputEvent;

import java.util.*;

public class QuantumPerDeviceInputState implements PerDeviceInputState, InputProcessor<PerDeviceInputState> {
    private final Map<InputDevice, QuantumGlobalInputState> devices = new HashMap<>();

    public void onInputEvent(InputEvent event) { of(event.device()).onInputEvent(event); }
    /**
     * Looking up an unknown device adds an entry, so queries alone grow the map. Matching depends
     * on the device's equals and hashCode.
     */
    private QuantumGlobalInputState of(InputDevice device) { return devices.computeIfAbsent(device, key -> new QuantumGlobalInputState()); }

    public PerDeviceInputState state() { return this; }
    public boolean isKeyPressed(InputDevice device, int code) { return of(device).isKeyPressed(code); }
    public boolean isKeyHeld(InputDevice device, int code) { return of(device).isKeyHeld(code); }
    public boolean isKeyReleased(InputDevice device, int code) { return of(device).isKeyReleased(code); }
    public boolean isButtonPressed(InputDevice device, int code) { return of(device).isButtonPressed(code); }
    public boolean isButtonHeld(InputDevice device, int code) { return of(device).isButtonHeld(code); }
    public boolean isButtonReleased(InputDevice device, int code) { return of(device).isButtonReleased(code); }
    public float getAxis(InputDevice device, int code) { return of(device).getAxis(code); }
    public float[] getMouse(InputDevice device) { return of(device).getMouse(); }
    public float[] getScroll(InputDevice device) { return of(device).getScroll(); }
    public void update() { }
    public void reset() { devices.values().forEach(QuantumGlobalInputState::reset); }
}
