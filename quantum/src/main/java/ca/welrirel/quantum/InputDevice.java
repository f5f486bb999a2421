/*
 * Identifies an input source by its name and whether it is global.
 */
package ca.welrirel.quantum;

public interface InputDevice {
    String name();

    boolean isGlobal();
}
