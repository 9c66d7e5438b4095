package org.mivinor.util.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.types.Commandline;

/**
 * Runs an Ant Commandline in a directory with the added environment variables, passing its output
 * through. The child is destroyed if the waiting thread is interrupted.
 */
public class ProcessImpl implements Process {
  private final Commandline commandline;
  private final File directory;
  private final Map<String, String> envVars = new HashMap<String, String>();

  public ProcessImpl(Commandline commandline, File directory) {
    this.commandline = commandline;
    this.directory = directory;
  }

  public void addEnvVar(String name, String value) {
    envVars.put(name, value);
  }

  public void launchBlocking() throws IOException {
    ProcessBuilder builder = new ProcessBuilder(commandline.getCommandline()).directory(directory).inheritIO();
    builder.environment().putAll(envVars);
    java.lang.Process child = builder.start();
    int exitValue;
    try {
      exitValue = child.waitFor();
    } catch(InterruptedException e) {
      child.destroy();
      throw new InterruptedIOException(commandline.getExecutable() + " was interrupted");
    }
    if(exitValue != 0) {
      throw new IOException(commandline.getExecutable() + " exited with status " + exitValue);
    }
  }
}
