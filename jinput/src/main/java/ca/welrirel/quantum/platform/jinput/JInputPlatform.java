package ca.welrirel.quantum.platform.jinput;

import ca.welrirel.quantum.platform.QuantumPlatform;

/**
 * Marker interface for any platforms that rely on the JInput library
 * for access to low-level input devices (gamepads, keyboard, mouse,
 * joysticks, etc.).
 * 
 * All JInput platforms need to have an API version that matches this
 * interface.
 */
public interface JInputPlatform extends QuantumPlatform {
	
	/**
	 * Returns the interface rather than the implementing class, so every JInput platform reports
	 * one shared API.
	 */
	public default Class<?> getApiClass() {
		return JInputPlatform.class;
	}
	
	public default boolean usesGlobalDevice() {
		return false;
	}
}
