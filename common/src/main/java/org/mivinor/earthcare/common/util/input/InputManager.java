package org.mivinor.earthcare.common.util.input;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Waits for all its inputs. start() runs a thread of its own that calls inputReady once they are
 * all ready, so the thread that delivers an input (the RTI callback thread) is never held up.
 */
public class InputManager {
  private final CopyOnWriteArrayList<Input> inputs = new CopyOnWriteArrayList<Input>();
  private final CopyOnWriteArrayList<InputManagerListener> listeners = new CopyOnWriteArrayList<InputManagerListener>();

  public void addInput(Input input) {
    input.setInputManager(this);
    inputs.add(input);
  }

  public void addInputManagerListener(InputManagerListener l) {
    listeners.add(l);
  }

  public boolean isReady() {
    for(Input input : inputs) {
      if(!input.isReady()) {
        return false;
      }
    }
    return true;
  }

  synchronized void inputChanged() {
    notifyAll();
  }

  public void start() {
    Thread thread = new Thread("InputManager") {
      public void run() {
        try {
          synchronized(InputManager.this) {
            while(!isReady()) {
              InputManager.this.wait();
            }
          }
        } catch(InterruptedException e) {
          return;
        }
        for(InputManagerListener l : listeners) {
          l.inputReady();
        }
      }
    };
    thread.setDaemon(true);
    thread.start();
  }
}
