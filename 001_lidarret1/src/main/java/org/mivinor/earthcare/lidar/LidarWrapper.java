/*
 * Builds a master input file for the lidar executable and then runs it. The filtered scene, the
 * installed lidar input file and the output location are written into a fresh temporary master
 * file, filled from the environment's master template. launch then receives the executable name
 * and that file.
 */
package org.mivinor.earthcare.lidar;

import java.io.File;
import java.io.IOException;

import org.mivinor.earthcare.common.util.AbstractEarthcareWrapper;
import org.mivinor.earthcare.common.util.EarthcareEnvironment;
import org.mivinor.earthcare.common.util.MasterFileGenerator;

/**
 * Runs the lidar executable on a filtered scene with the installed input
 * <install>/input/lidar/lidar.inp, using a generated master file.
 */
public class LidarWrapper extends AbstractEarthcareWrapper {

  private static final String EXECUTABLE = "lidar";

  public void exec(File lidFilteredScene, File outputLocation) throws IOException {
    System.out.printf("lidar input scene: %s%n", lidFilteredScene.getAbsolutePath());
    System.out.printf("lidar output location: %s%n", outputLocation.getAbsolutePath());

    // Each call gets its own uniquely named file in the default temporary directory, so concurrent
    // runs do not overwrite each other's master file.
    File masterFile = File.createTempFile("master_", ".inp");
    MasterFileGenerator masterFileGenerator = new MasterFileGenerator();
    // All paths are made absolute, so what the master file points to does not depend on the
    // working directory of the launched process.
    masterFileGenerator.setLidFilterOutput(lidFilteredScene.getAbsoluteFile());
    masterFileGenerator.setLidarInput(new File(new File(new File(EarthcareEnvironment.getEarthcareInstallDir(), "input"),
        EXECUTABLE), EXECUTABLE + ".inp").getAbsoluteFile());
    masterFileGenerator.setLidarOutput(outputLocation.getAbsoluteFile());
    // The master file must be fully generated before launch, because launch is handed only this
    // file.
    masterFileGenerator.generate(EarthcareEnvironment.getMasterTemplate(), masterFile);

    launch(EXECUTABLE, masterFile);
  }
}
