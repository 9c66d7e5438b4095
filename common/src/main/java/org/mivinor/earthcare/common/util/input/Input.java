package org.mivinor.earthcare.common.util.input;

/**
 * One input of an InputManager; it tells its manager when it changes.
 */
public abstract class Input {
  private volatile InputManager manager;

  void setInputManager(InputManager manager) {
    this.manager = manager;
  }

  protected void changed() {
    InputManager m = manager;
    if(m != null) {
      m.inputChanged();
    }
  }

  public abstract boolean isReady();
}
