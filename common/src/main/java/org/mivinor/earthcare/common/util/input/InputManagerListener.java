package org.mivinor.earthcare.common.util.input;

/**
 * Told once, on the InputManager's own thread, when all inputs are ready.
 */
public interface InputManagerListener {
  void inputReady();
}
