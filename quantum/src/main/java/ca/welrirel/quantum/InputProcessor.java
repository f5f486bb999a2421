package ca.welrirel.quantum;

import ca.welrirel.quantum.event.InputListener;
import ca.welrirel.quantum.state.InputState;

/// An [InputProcessor] is an InputListener that processes incoming input events into
/// a user-defined-type [IS input state].
public interface InputProcessor<IS extends InputState> extends InputListener {
    /**
     * Returns the state this processor builds from the events it receives.
     */
    IS state();
}
