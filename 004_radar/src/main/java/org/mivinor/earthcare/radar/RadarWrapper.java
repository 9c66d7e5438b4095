/*
 * Prepares and runs one radar execution. It writes an edited copy of the input template and a
 * generated master file to new temporary files. The master file points at that input, the filtered
 * scene and the output path, and the executable is then launched with it.
 */
package org.mivinor.earthcare.radar;

import java.io.File;
import java.io.IOException;

import org.mivinor.earthcare.common.util.AbstractEarthcareWrapper;
import org.mivinor.earthcare.common.util.EarthcareEnvironment;
import org.mivinor.earthcare.common.util.LineEditor;
import org.mivinor.earthcare.common.util.MasterFileGenerator;

/**
 * Runs the radar executable on a filtered scene, using a generated master file and an edited copy
 * of the installed input template <install>/input/radar/radar.inp.
 */
public class RadarWrapper extends AbstractEarthcareWrapper {

  private static final String EXECUTABLE = "radar";

  /** The line of the input template that takes the pulse repetition frequency. */
  private static final int PULSE_REPETITION_FREQUENCY = 0;

  /**
   * Holds line replacements across setter calls; they are applied each time exec copies the
   * template.
   */
  private final LineEditor radarInputEditor = new LineEditor();

  public void setPulseRepetitionFrequency(float value) {
    // The float is written in Java's default string form, so 2.5f becomes "2.5".
    radarInputEditor.addLineReplacement(PULSE_REPETITION_FREQUENCY, value + "");
  }

  /**
   * Only builds the path <install>/output/radar/radar.out; it does not check that the file exists.
   */
  public static File getPreCalculatedOutputLocation() throws IOException {
    return new File(EarthcareEnvironment.getEarthcareInstallDir(), "output/radar/radar.out");
  }

  public void exec(File radFilteredScene, File outputLocation) throws IOException {
    System.out.printf("radar input scene: %s%n", radFilteredScene.getAbsolutePath());
    System.out.printf("radar output location: %s%n", outputLocation.getAbsolutePath());

    // Temporary files get unique names in the default temporary directory, so separate runs do not
    // share input files.
    File masterFile = File.createTempFile("master_", ".inp");
    File radarInput = File.createTempFile("radar_", ".inp");
    radarInputEditor.edit(new File(new File(new File(EarthcareEnvironment.getEarthcareInstallDir(), "input"),
        EXECUTABLE), EXECUTABLE + ".inp"), radarInput);

    MasterFileGenerator masterFileGenerator = new MasterFileGenerator();
    masterFileGenerator.setRadarInput(radarInput.getAbsoluteFile());
    masterFileGenerator.setRadFilterOutput(radFilteredScene.getAbsoluteFile());
    masterFileGenerator.setRadarOutput(outputLocation.getAbsolutePath());
    masterFileGenerator.generate(EarthcareEnvironment.getMasterTemplate(), masterFile);

    launch(EXECUTABLE, masterFile);
  }
}
