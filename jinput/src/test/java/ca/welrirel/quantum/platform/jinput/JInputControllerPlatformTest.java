/*
 * Points JInput at the stub environment, which replays a two-frame temp file, and then drives a
 * global input system through it. The first frame must show up as a key press, a button press, an
 * axis value, summed mouse motion and scroll. After a reset, the second frame must show up as a
 * key release.
 */
package ca.welrirel.quantum.platform.jinput;

import ca.welrirel.quantum.InputSystem;

import java.nio.file.*;
import java.util.List;

import net.java.games.input.*;
import net.java.games.input.Component.Identifier.*;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JInputControllerPlatformTest {
    @Test
    void stubDevicesReachTheGlobalState() throws Exception {
        System.setProperty("jinput.plugins", "ca.welrirel.quantum.stubs.StubControllerEnvironment");
        System.setProperty("jinput.useDefaultPlugin", "false");
        System.setProperty("stub.input", Files.writeString(Files.createTempFile("frames", ""),
                "keyboard.A=1 gamepad._0=1 gamepad.RX=-0.5 mouse.X=4 mouse.X=1 mouse.Y=-2 mouse.Z=-1\nkeyboard.A=0").toString());
        var system = InputSystem.createGlobalInputSystem();
        var state = system.state();
        Controller[] controllers = ControllerEnvironment.getDefaultEnvironment().getControllers();
        // Codes are component indexes, so the test derives them the same way the platform does,
        // per controller.
        int key = code(controllers[0], Key.A), button = code(controllers[2], Button._0);
        system.update();
        assertTrue(state.isKeyPressed(key) && state.isButtonPressed(button));
        assertEquals(-0.5f, state.getAxis(code(controllers[2], Axis.RX)));
        // The two mouse X events add up to 4 + 1 = 5, and Y's -2 fills the second slot.
        assertArrayEquals(new float[] {5, -2}, state.getMouse());
        assertArrayEquals(new float[] {0, -1}, state.getScroll());
        // Resetting before the second update clears the press, so only the release of A is left to
        // observe.
        system.reset();
        system.update();
        assertTrue(state.isKeyReleased(key) && !state.isKeyHeld(key));
    }

    static int code(Controller controller, Component.Identifier id) {
        return List.of(controller.getComponents()).indexOf(controller.getComponent(id));
    }
}
