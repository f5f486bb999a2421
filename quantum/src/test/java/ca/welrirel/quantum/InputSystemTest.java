package ca.welrirel.quantum;

import ca.welrirel.quantum.event.*;
import ca.welrirel.quantum.exception.QuantumInputException;
import ca.welrirel.quantum.platform.QuantumPlatform;
import ca.welrirel.quantum.state.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import static ca.welrirel.quantum.event.InputEventType.*;
import static org.junit.jupiter.api.Assertions.*;

class InputSystemTest {
    /**
     * Acts as both the platform and its only device. send delivers at once through the system's
     * listener with both values 1, and the public flags let a test switch support and global use.
     */
    static class TestPlatform implements QuantumPlatform, InputDevice {
        boolean global = true, supported = true;
        InputListener listener;

        TestPlatform send(InputEventType type, int code) {
            listener.onInputEvent(new QuantumInputEvent(this, type, code, 1, 1));
            return this;
        }

        public void initialize(InputListener listener) { this.listener = listener; }
        public void update() { }
        public boolean isSupported() { return supported; }
        public boolean usesGlobalDevice() { return global; }
        public List<InputDevice> getInputDevices() { return List.of(this); }
        public String name() { return "test"; }
        public boolean isGlobal() { return global; }
        public Class<?> getApiClass() { return getClass(); }
        public void close() { }
    }

    final TestPlatform platform = new TestPlatform();

    @Test
    void globalSystemFrameByFrame() {
        var system = InputSystem.builder().withPlatform(platform).buildGlobal();
        var state = system.state();
        List<InputEvent> heard = new ArrayList<>();
        InputListener listener = heard::add;
        system.addListener(listener);
        // All three events reach the added listener before it is removed, which is why heard holds
        // 3 at the end. The scroll event adds (1, 1).
        platform.send(KEY_PRESSED, 5).send(BUTTON_PRESSED, 5).send(SCROLL, 0);
        // The press edges and the scroll are cleared, but key 5 stays in held.
        system.reset();
        system.removeListener(listener);
        // The repeat has no effect and the button release is recorded for the new frame. The
        // listener no longer hears either event.
        platform.send(KEY_REPEAT, 5).send(BUTTON_RELEASED, 5);
        // Only the button was released, and key 5 and button 5 are tracked separately, so the key
        // shows as neither released nor newly pressed.
        assertTrue(!state.isKeyPressed(5) && state.isKeyHeld(5) && state.isButtonReleased(5) && !state.isKeyReleased(5));
        // Scroll was zeroed by the reset and nothing has added to it since.
        assertArrayEquals(new float[] {0, 0}, state.getScroll());
        system.reset();
        // A second reset drops the release edge.
        assertFalse(state.isButtonReleased(5));
        assertEquals(3, heard.size());
        assertSame(platform, system.getPlatform(TestPlatform.class));
    }

    @Test
    void buildChoosesTheStateAndKeepsDevicesApart() {
        // A single global platform leads build to pick the global state.
        assertInstanceOf(QuantumGlobalInputState.class, InputSystem.builder().withPlatform(platform).build().state());
        TestPlatform perDevice = new TestPlatform();
        perDevice.global = false;
        // One non-global platform is enough to make build pick the per-device state.
        var state = (PerDeviceInputState) InputSystem.builder().withPlatform(platform).withPlatform(perDevice).build().state();
        platform.send(KEY_PRESSED, 7);
        perDevice.send(KEY_RELEASED, 7);
        // Each platform is its own device, so code 7 is held on one and released on the other.
        assertTrue(state.isKeyHeld(platform, 7) && state.isKeyReleased(perDevice, 7));

        QuantumGlobalInputState own = new QuantumGlobalInputState();
        // The processor added twice is kept once and becomes the state.
        assertSame(own, InputSystem.<GlobalInputState>builder()
                .withPlatform(platform).withInputProcessor(own).withInputProcessor(own).build().state());
        platform.send(MOUSE_CHANGED, 0);
        // send's values of 1 land in both mouse slots.
        assertArrayEquals(new float[] {1, 1}, own.getMouse());
        perDevice.supported = false;
        // withPlatform checks support immediately and throws.
        assertThrows(QuantumInputException.class, () -> InputSystem.builder().withPlatform(perDevice));
    }
}
