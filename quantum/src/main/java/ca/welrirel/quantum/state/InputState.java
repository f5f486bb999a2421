/*
 * Base contract for global and per-device input states: an update step and a reset step.
 */
package ca.welrirel.quantum.state;

public interface InputState {

    void update();

    void reset();

}
