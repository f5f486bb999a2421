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
        List<Component> mouse = components(Axis.class, true, "X", "Y", "Z"), gamepad = components(Axis.class, false);
        mouse.addAll(components(Button.class, false, "LEFT", "RIGHT", "MIDDLE"));
        gamepad.addAll(components(Button.class, false));
        controllers = new Controller[] {new StubController("keyboard", Controller.Type.KEYBOARD,
                components(Key.class, false)), new StubController("mouse", Controller.Type.MOUSE, mouse),
                new StubController("gamepad", Controller.Type.GAMEPAD, gamepad)};
    }

    private static List<Component> components(Class<?> ids, boolean relative, String... only) throws Exception {
        List<Component> components = new ArrayList<>();
        for (Field field : ids.getFields()) {
            if (only.length == 0 || List.of(only).contains(field.getName())) {
                components.add(new StubComponent(field.getName(), (Identifier) field.get(null), relative));
            }
        }
        return components;
    }

    public Controller[] getControllers() { return controllers; }
    public boolean isSupported() { return true; }

    private class StubController extends AbstractController {
        private final Type type;
        private Iterator<String> tokens;
        private int polls;

        StubController(String name, Type type, List<Component> components) {
            super(name, components.toArray(Component[]::new), new Controller[0], new Rumbler[0]);
            this.type = type;
        }

        public Type getType() { return type; }

        protected void pollDevice() {
            tokens = List.of((polls < frames.size() ? frames.get(polls++) : "").split("\\s+")).iterator();
        }

        /// A name in both Axis and Button means the axis, as axes come first.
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
