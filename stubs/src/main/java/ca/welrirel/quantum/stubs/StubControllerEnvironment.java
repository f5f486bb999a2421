package ca.welrirel.quantum.stubs;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;

import net.java.games.input.*;
import net.java.games.input.Component.Identifier;
import net.java.games.input.Component.Identifier.*;

/// Stands in for real keyboards, mice and gamepads: a JInput plug-in whose controllers replay the file
/// named by `stub.input`; its n-th line (`keyboard.A=1 mouse.X=4 gamepad.RX=-0.5`) is their n-th poll.
public class StubControllerEnvironment extends ControllerEnvironment {
    private final List<String> frames;
    private final Controller[] controllers;

    public StubControllerEnvironment() throws Exception {
        String input = System.getProperty("stub.input");
        frames = input == null ? List.of() : Files.readAllLines(Path.of(input));
        // The devices are always these three, a keyboard, a mouse and a gamepad, whatever hardware
        // the host has.
        controllers = new Controller[] {new StubController("keyboard", Controller.Type.KEYBOARD, Key.class),
                new StubController("mouse", Controller.Type.MOUSE, Axis.class, Button.class),
                new StubController("gamepad", Controller.Type.GAMEPAD, Axis.class, Button.class)};
    }

    private static Component[] components(boolean mouse, Class<?>... ids) throws Exception {
        List<Component> components = new ArrayList<>();
        for (Class<?> id : ids) {
            for (Field field : id.getFields()) {
                components.add(new StubComponent(field.getName(), (Identifier) field.get(null), mouse && id == Axis.class));
            }
        }
        return components.toArray(Component[]::new);
    }

    public Controller[] getControllers() { return controllers; }
    public boolean isSupported() { return true; }

    private class StubController extends AbstractController {
        private final Type type;
        private Iterator<String> tokens;
        private int polls;

        StubController(String name, Type type, Class<?>... ids) throws Exception {
            super(name, components(type == Type.MOUSE, ids), new Controller[0], new Rumbler[0]);
            this.type = type;
        }

        public Type getType() { return type; }

        protected void pollDevice() {
            // Each poll replays the next line of the file, or an empty line once the file runs
            // out, instead of reading hardware. Without stub.input, no events ever arrive.
            tokens = List.of((polls < frames.size() ? frames.get(polls++) : "").split("\\s+")).iterator();
        }

        protected boolean getNextDeviceEvent(Event event) {
            while (tokens.hasNext()) {
                String[] token = tokens.next().split("[.=]", 3);
                if (token[0].equals(getName())) {
                    StubComponent component = (StubComponent) Arrays.stream(getComponents())
                            .filter(c -> c.getName().equals(token[1])).findFirst().orElseThrow();
                    component.value = Float.parseFloat(token[2]);
                    event.set(component, component.value, System.nanoTime());
                    return true;
                }
            }
            return false;
        }
    }

    private static class StubComponent extends AbstractComponent {
        private final boolean relative;
        private float value;

        StubComponent(String name, Identifier id, boolean relative) {
            super(name, id);
            this.relative = relative;
        }

        public boolean isRelative() { return relative; }
        protected float poll() { return value; }
    }
}
