package org.mivinor.earthcare.common.util.input;

/**
 * An input that is ready once an object was set.
 */
public class ObjectInput<T> extends Input {
  private volatile T object;

  public void set(T object) {
    this.object = object;
    changed();
  }

  public T get() {
    return object;
  }

  public boolean isReady() {
    return object != null;
  }
}
