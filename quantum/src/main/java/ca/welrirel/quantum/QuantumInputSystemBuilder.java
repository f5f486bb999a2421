/*
 * Gathers platforms and processors, then creates the system. build picks its state from the first
 * processor added, else a global state when every platform uses a global device, else a per-device
 * state. buildGlobal and buildPerDevice force the state type, and processors added earlier still
 * receive events.
 */
package ca.welrirel.quantum;

import ca.welrirel.quantum.exception.QuantumInputException;
import ca.welrirel.quantum.platform.QuantumPlatform;
import ca.welrirel.quantum.state.*;

import java.util.*;

public class QuantumInputSystemBuilder<IS extends InputState> implements InputSystem.Builder<IS> {
    private final List<QuantumPlatform> platforms = new ArrayList<>();
    /**
     * Insertion order decides which processor build uses as state, and adding the same processor
     * twice keeps one entry.
     */
    private final Set<InputProcessor<?>> processors = new LinkedHashSet<>();

    public InputSystem.Builder<IS> withPlatform(QuantumPlatform platform) {
        if (!platform.isSupported()) {
            throw new QuantumInputException("unsupported platform " + platform);
        }
        platforms.add(platform);
        return this;
    }

    public InputSystem.Builder<IS> discoverPlatforms() {
        // Unsupported discovered platforms are skipped silently, whereas withPlatform throws for
        // them.
        ServiceLoader.load(QuantumPlatform.class).forEach(p -> { if (p.isSupported()) platforms.add(p); });
        return this;
    }

    public InputSystem.Builder<IS> withInputProcessor(InputProcessor<IS> processor) {
        processors.add(processor);
        return this;
    }

    public InputSystem<IS> build() {
        // allMatch is true on an empty list, so a builder with no platforms gets a global state.
        boolean global = platforms.stream().allMatch(QuantumPlatform::usesGlobalDevice);
        return create(!processors.isEmpty() ? processors.iterator().next()
                : global ? new QuantumGlobalInputState() : new QuantumPerDeviceInputState());
    }

    public InputSystem<GlobalInputState> buildGlobal() { return create(new QuantumGlobalInputState()); }
    public InputSystem<PerDeviceInputState> buildPerDevice() { return create(new QuantumPerDeviceInputState()); }

    private <S extends InputState> InputSystem<S> create(InputProcessor<?> state) {
        // The state goes first so it sees each event before the other processors, and the set
        // drops it from processors when it is also listed there.
        Set<InputProcessor<?>> receivers = new LinkedHashSet<>(List.of(state));
        receivers.addAll(processors);
        // The cast is unchecked, so the system's state type is whatever the processor's state()
        // returns. The platform list is copied, so later builder calls leave this system alone.
        return new QuantumInputSystem<>((S) state.state(), new ArrayList<>(platforms), receivers);
    }
}
