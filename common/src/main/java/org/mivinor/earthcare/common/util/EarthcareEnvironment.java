/*
 * Resolves the EarthCARE install directory from a system property, and the master template under
 * it at input/master.inp. Callers of getMasterTemplate get the same IOException when the property
 * is absent.
 */
package org.mivinor.earthcare.common.util;

import java.io.File;
import java.io.IOException;

/**
 * Where the EarthCARE simulator is installed: the setting earthcare.install.dir.
 */
public class EarthcareEnvironment {
  public static final String INSTALL_DIR = "earthcare.install.dir";

  public static File getEarthcareInstallDir() throws IOException {
    String dir = System.getProperty(INSTALL_DIR);
    if(dir == null) {
      throw new IOException("The setting " + INSTALL_DIR + " is not set (-D" + INSTALL_DIR + "=<dir>)");
    }
    return new File(dir);
  }

  public static File getMasterTemplate() throws IOException {
    return new File(new File(getEarthcareInstallDir(), "input"), "master.inp");
  }
}
