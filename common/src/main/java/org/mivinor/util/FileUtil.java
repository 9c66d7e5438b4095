package org.mivinor.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

  /** Makes a new empty directory in dir, or in the default temporary-file directory if dir is null. */
  public static File createTempDir(String prefix, String suffix, File dir) throws IOException {
    File tempDir = File.createTempFile(prefix, suffix, dir);
    if(!tempDir.delete() || !tempDir.mkdir()) {
      throw new IOException("cannot make the directory " + tempDir);
    }
    return tempDir;
  }
}
