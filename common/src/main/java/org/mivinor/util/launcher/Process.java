package org.mivinor.util.launcher;

import java.io.IOException;

/**
 * An external program to run.
 */
public interface Process {
  void addEnvVar(String name, String value);

  /** Runs the program and waits for it; IOException when it fails or exits non-zero. */
  void launchBlocking() throws IOException;
}
