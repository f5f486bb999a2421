package ca.welrirel.quantum;

import ca.welrirel.quantum.event.InputListener;
import ca.welrirel.quantum.platform.QuantumPlatform;
import ca.welrirel.quantum.state.GlobalInputState;
import ca.welrirel.quantum.state.InputState;
import ca.welrirel.quantum.state.PerDeviceInputState;

import java.util.Collection;
import java.util.ServiceLoader;

import org.jspecify.annotations.Nullable;

/// An [InputSystem] processes input from multiple platform systems.
///
/// All actions on the input system must be performed on the same thread.
/// Only exception: [#removeListener(InputListener)] can be called from any thread.
///
/// This interface uses a generic input state type.
///
/// However, this input core library defaults to specific input state implementations.
///
/// # Contract and usage guidelines
/// For the default usage pattern, you must obey the following:
///
/// - Call [#update()] once per frame.
/// - Call [#reset()] at the **end** of *every* frame.
///   - If you fail to call [#reset()], certain queries like [#state()]
///     may return stale data.
///
/// See also [InputState].
public interface InputSystem<IS extends InputState> extends AutoCloseable {

    /// Updates the state of the input system. Should be called once per frame.
    void update();

    /// Resets transient input state. Should be called once per frame.
    ///
    /// > It's a common practice to call this at the very end of the frame.
    void reset();

    /// An [InputState] which contains the current input state of all known
    /// [QuantumPlatform]s.
    IS state();

    /// Returns the first platform assignable to the given platform class, or `null`
    /// when none exists.
    ///
    /// @param platformClass the type of platform to look for
    /// @param <P>           the type of platform
    /// @return the wanted platform, or null if it doesn't exist!
    <P extends QuantumPlatform> @Nullable P getPlatform(Class<P> platformClass);

    /// Returns the internal platform collection. This is the actual
    /// collection, so modifications will directly impact the system's behaviour.
    ///
    /// > Generally, you shouldn't need to modify this.
    Collection<QuantumPlatform> getPlatforms();

    /// Adds the given listener to the listener collection.
    ///
    /// @param listener the listener to add
    void addListener(InputListener listener);

    /// Removes the given listener from the listener collection.
    ///
    /// **Note**: This method can safely be called from any thread.
    ///
    /// @param listener the listener to remove from the collection
    void removeListener(InputListener listener);

    /**
     * Uses only discovered platforms; go through builder() to add platforms or processors
     * explicitly.
     */
    static InputSystem<GlobalInputState> createGlobalInputSystem() {
        return builder().discoverPlatforms().buildGlobal();
    }

    static InputSystem<PerDeviceInputState> createPerDeviceInputSystem() {
        return builder().discoverPlatforms().buildPerDevice();
    }

    /**
     * The state type is left open, so callers must check which InputState the builder produced.
     */
    static InputSystem<?> createInputSystem() {
        return builder().discoverPlatforms().build();
    }

    /**
     * Uses the first Builder found through ServiceLoader and throws NoSuchElementException when
     * none is registered. The raw Builder.class lookup is converted to Builder<IS> unchecked, so
     * IS is whatever the caller infers and nothing checks it.
     */
    static <IS extends InputState> Builder<IS> builder() {
        return ServiceLoader.load(Builder.class).findFirst().orElseThrow();
    }

    /// Builder interface for discovering and/or registering platforms and adding user input processors before building the [InputSystem].
    interface Builder<IS extends InputState> {
        Builder<IS> withPlatform(QuantumPlatform platform);

        /**
         * Every create method calls this before building.
         */
        Builder<IS> discoverPlatforms();

        /// This allows the user to add other input transformers. Do be aware that you must register
        /// an [InputProcessor] for the associated [InputState] type.
        ///
        /// @param processor the processor to use with the [InputSystem] instance
        ///
        /// @return this [Builder]
        Builder<IS> withInputProcessor(InputProcessor<IS> processor);

        /**
         * Unlike buildGlobal and buildPerDevice, the state type here is the builder's unchecked
         * IS.
         */
        InputSystem<IS> build();

        /// Builds an input system which only processes inputs from a global device.
        ///
        /// @return a new [InputSystem] instance
        InputSystem<GlobalInputState> buildGlobal();

        /// Builds an input system which processes inputs from individual devices.
        ///
        /// @return a new [InputSystem] instance
        InputSystem<PerDeviceInputState> buildPerDevice();
    }
}
