package org.mivinor.earthcare.common.util;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.types.Commandline;
import org.mivinor.util.launcher.ProcessImpl;

/**
 * The base of the wrappers that run an EarthCARE executable on a master file.
 */
public abstract class AbstractEarthcareWrapper {

  /** Runs <install>/bin/<executable> <master file> in the install dir and waits for it. */
  protected void launch(String executable, File masterFile) throws IOException {
    File installDir = EarthcareEnvironment.getEarthcareInstallDir();
    Commandline commandline = new Commandline();
    // The canonical form resolves relative segments before launching.
    commandline.setExecutable(new File(new File(installDir, "bin"), executable).getCanonicalPath());
    // The master file path is the only argument; all other file locations reach the executable
    // through it.
    commandline.createArgument().setValue(masterFile.getCanonicalPath());
    org.mivinor.util.launcher.Process process = new ProcessImpl(commandline, installDir);
    process.addEnvVar("NOXTERMFWIN", "true");
    // Registered before the launch because the current thread stays blocked until the process
    // ends.
    WrapperUtil.addInterruptShutdownHook(Thread.currentThread());
    process.launchBlocking();
  }
}
