/*
 * Reports each controller of JInput's default environment as a device and turns its polled events
 * into input events for one listener. initialize must come first, because it stores the listener
 * and wraps the controllers. update then polls each device and drains its queue in order. Before
 * initialize and after close the device list is empty, so update does nothing and never reaches
 * the null listener.
 */
package ca.welrirel.quantum.platform.jinput;

import ca.welrirel.quantum.InputDevice;
import ca.welrirel.quantum.event.*;

import java.util.*;

import net.java.games.input.*;
import net.java.games.input.Component.Identifier.*;

import static ca.welrirel.quantum.event.InputEventType.*;

public class JInputControllerPlatform implements JInputPlatform {
    private List<JInputDevice> devices = List.of();
    private InputListener listener;

    public boolean isSupported() { return ControllerEnvironment.getDefaultEnvironment().isSupported(); }
    public Collection<InputDevice> getInputDevices() { return List.copyOf(devices); }

    public void initialize(InputListener listener) {
        this.listener = listener;
        devices = Arrays.stream(ControllerEnvironment.getDefaultEnvironment().getControllers()).map(JInputDevice::new).toList();
    }

    public void update() {
        // One Event is reused for every read, which works because convert copies its values into a
        // new event before the next read.
        Event event = new Event();
        for (JInputDevice device : devices) {
            device.controller().poll();
            while (device.controller().getEventQueue().getNextEvent(event)) {
                listener.onInputEvent(convert(device, event));
            }
        }
    }

    private static InputEvent convert(JInputDevice device, Event event) {
        Component.Identifier id = event.getComponent().getIdentifier();
        float value = event.getValue();
        boolean mouse = device.controller().getType() == Controller.Type.MOUSE;
        InputEventType type = id instanceof Key ? (value != 0 ? KEY_PRESSED : KEY_RELEASED)
                : id instanceof Button ? (value != 0 ? BUTTON_PRESSED : BUTTON_RELEASED)
                : mouse && id == Axis.Z ? SCROLL : mouse && (id == Axis.X || id == Axis.Y) ? MOUSE_CHANGED : AXIS_CHANGED;
        // Only mouse Y and scroll Z reach the second slot, since keys and buttons never carry axis
        // ids: mouse.Y=-2 gives (0, -2) and mouse.Z=-1 gives scroll (0, -1), while a gamepad Y
        // axis keeps its value in value1.
        boolean y = type != AXIS_CHANGED && (id == Axis.Y || id == Axis.Z);
        // The code is the component's index within its own controller, so it is stable across
        // polls but not unique across devices.
        int code = Arrays.asList(device.controller().getComponents()).indexOf(event.getComponent());
        return new QuantumInputEvent(device, type, code, y ? 0 : value, y ? value : 0);
    }

    public void close() {
        devices = List.of();
        listener = null;
    }
}
