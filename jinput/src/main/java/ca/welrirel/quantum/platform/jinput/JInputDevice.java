/*
 * Wraps a JInput controller as a device named after it and never reported as global.
 */
package ca.welrirel.quantum.platform.jinput;

import ca.welrirel.quantum.InputDevice;

import net.java.games.input.Controller;

public record JInputDevice(Controller controller) implements InputDevice {
    public String name() { return controller.getName(); }
    public boolean isGlobal() { return false; }
}
