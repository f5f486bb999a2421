/*
 * Owns one input state and a list of platforms, and hands every platform a single listener that
 * forwards each event to the current listener list. That list starts with the processors, which
 * include the state itself. update lets each platform deliver its events in order and only then
 * calls the state's update. reset touches only the state, and close only the platforms.
 */
package ca.welrirel.quantum;

import ca.welrirel.quantum.event.InputListener;
import ca.welrirel.quantum.platform.QuantumPlatform;
import ca.welrirel.quantum.state.InputState;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuantumInputSystem<IS extends InputState> implements InputSystem<IS> {
    private final IS state;
    private final List<QuantumPlatform> platforms;
    private final List<InputListener> listeners;

    public QuantumInputSystem(IS state, List<QuantumPlatform> platforms, Collection<? extends InputListener> processors) {
        this.state = state;
        this.platforms = platforms;
        // A copy-on-write list lets listeners be added or removed while an event is being
        // dispatched, because each dispatch iterates a snapshot.
        this.listeners = new CopyOnWriteArrayList<>(processors);
        // The lambda reads the field on every event, so listeners added after construction still
        // hear later events.
        InputListener listener = event -> listeners.forEach(receiver -> receiver.onInputEvent(event));
        // Platforms are initialised here, so constructing the system already wires them to it.
        platforms.forEach(platform -> platform.initialize(listener));
    }

    public void update() {
        platforms.forEach(QuantumPlatform::update);
        state.update();
    }

    public void reset() { state.reset(); }
    public IS state() { return state; }
    public List<QuantumPlatform> getPlatforms() { return platforms; }
    public void addListener(InputListener listener) { listeners.add(listener); }
    public void removeListener(InputListener listener) { listeners.remove(listener); }

    public <P extends QuantumPlatform> P getPlatform(Class<P> platformClass) {
        // Gives the first platform of the requested class in list order, or null when none
        // matches.
        return platforms.stream().filter(platformClass::isInstance).map(platformClass::cast).findFirst().orElse(null);
    }

    /**
     * An exception from one platform ends the loop, so the platforms after it are not closed.
     */
    public void close() throws Exception {
        for (QuantumPlatform platform : platforms) {
            platform.close();
        }
    }
}
