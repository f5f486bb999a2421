package ca.welrirel.quantum.event;

/// A listener for input events which can handle an [InputEvent] instance.
@FunctionalInterface
public interface InputListener {
    /// Called when an input event happens
    ///
    /// @param event the input event
    void onInputEvent(InputEvent event);
}
