/*
 * Merges events from every device into one frame of state. pressed and released record edges since
 * the last reset, held tracks what is currently down, axes keep each code's last value, and mouse
 * and scroll sum motion. reset clears the edges and motion but keeps held inputs and axes, so a
 * key stays held across frames until it is released. update does nothing, so the state changes
 * only through events and reset.
 */
package ca.welrirel.quantum.state;

import ca.welrirel.quantum.*;
import ca.welrirel.quantum.event.InputEvent;

import java.util.*;

import static ca.welrirel.quantum.InputType.*;

public class QuantumGlobalInputState implements GlobalInputState, InputProcessor<GlobalInputState> {
    /**
     * Pairing the type with the code keeps key 5 and button 5 apart.
     */
    private record Input(InputType type, int code) {}

    /**
     * The same input can sit in both pressed and released when it goes down and up within one
     * frame.
     */
    private final Set<Input> pressed = new HashSet<>(), held = new HashSet<>(), released = new HashSet<>();
    private final Map<Integer, Float> axes = new HashMap<>();
    private final float[] mouse = new float[2], scroll = new float[2];

    public void onInputEvent(InputEvent event) {
        // Every non-KEY type maps to BUTTON, which is harmless because only key and button cases
        // use the input. KEY_REPEAT has no case, so it changes nothing.
        Input input = new Input(event.type().name().startsWith("KEY") ? KEY : BUTTON, event.code());
        switch (event.type()) {
            case KEY_PRESSED, BUTTON_PRESSED -> { pressed.add(input); held.add(input); }
            case KEY_RELEASED, BUTTON_RELEASED -> { released.add(input); held.remove(input); }
            // Axes are keyed by code alone, so the same index on two devices overwrites one value.
            case AXIS_CHANGED -> axes.put(event.code(), event.value1());
            case MOUSE_CHANGED -> add(mouse, event);
            case SCROLL -> add(scroll, event);
        }
    }

    /**
     * Motion accumulates until reset: X events of 4 and 1 give 5.
     */
    private static void add(float[] motion, InputEvent event) {
        motion[0] += event.value1();
        motion[1] += event.value2();
    }

    public GlobalInputState state() { return this; }
    public boolean isKeyPressed(int code) { return pressed.contains(new Input(KEY, code)); }
    public boolean isKeyHeld(int code) { return held.contains(new Input(KEY, code)); }
    public boolean isKeyReleased(int code) { return released.contains(new Input(KEY, code)); }
    public boolean isButtonPressed(int code) { return pressed.contains(new Input(BUTTON, code)); }
    public boolean isButtonHeld(int code) { return held.contains(new Input(BUTTON, code)); }
    public boolean isButtonReleased(int code) { return released.contains(new Input(BUTTON, code)); }
    public float getAxis(int code) { return axes.getOrDefault(code, 0f); }
    /**
     * Returns a copy, so callers cannot alter the running sums.
     */
    public float[] getMouse() { return mouse.clone(); }
    public float[] getScroll() { return scroll.clone(); }
    public void update() { }

    public void reset() {
        pressed.clear();
        released.clear();
        Arrays.fill(mouse, 0);
        Arrays.fill(scroll, 0);
    }
}
