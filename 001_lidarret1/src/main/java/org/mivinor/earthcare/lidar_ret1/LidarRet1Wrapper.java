/*
 * Runs the lidar_ret1 executable for one scene by writing its input and master files and then
 * launching it. exec first copies the input template to a fresh temp file, applying any line
 * replacements that the resolution setters registered, so those setters only take effect if they
 * are called before exec. It then builds a master file from the shared master template that points
 * at that input, at the given lidar and radar results and at the output location, and passes it to
 * launch. main runs the lidar and radar stages on filtered scenes under the install directory and
 * feeds their outputs into this stage.
 */
package org.mivinor.earthcare.lidar_ret1;

import java.io.File;
import java.io.IOException;

import org.mivinor.earthcare.common.util.AbstractEarthcareWrapper;
import org.mivinor.earthcare.common.util.EarthcareEnvironment;
import org.mivinor.earthcare.common.util.LineEditor;
import org.mivinor.earthcare.common.util.MasterFileGenerator;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.lidar.LidarWrapper;
import org.mivinor.earthcare.radar.RadarWrapper;
import org.mivinor.util.FileUtil;

public class LidarRet1Wrapper extends AbstractEarthcareWrapper {

  private static final String EXECUTABLE = "lidar_ret1";

  /**
   * Line keys handed to the editor: the vertical resolution replaces template entry 0 and the
   * horizontal resolution replaces entry 1.
   */
  private static final int VERTICAL_RESOLUTION = 0;
  private static final int HORIZONTAL_RESOLUTION = 1;

  /**
   * Holds the replacements from the setters for the life of this wrapper, so every later exec on
   * the same instance reuses them.
   */
  private final LineEditor lidarRet1InputEditor = new LineEditor();

  public void setVerticalResolution(float value){
    // value+"" uses Java's float text form, so 0.5f is written as "0.5" and 100f as "100.0".
    lidarRet1InputEditor.addLineReplacement(VERTICAL_RESOLUTION, value+"");
  }

  public void setHorizontalResolution(float value){
    lidarRet1InputEditor.addLineReplacement(HORIZONTAL_RESOLUTION, value+"");
  }

  public static File getPreCalculatedOutputLocation() throws IOException{
    return new File(EarthcareEnvironment.getEarthcareInstallDir(),
        "output/lidar_ret1");
  }

  public void exec(File lidarInput, File radarInput, File outputLocation) throws IOException {
    System.out.printf("lidar_ret1 lidar input: %s%n", lidarInput.getAbsolutePath());
    System.out.printf("lidar_ret1 radar input: %s%n", radarInput.getAbsolutePath());
    System.out.printf("lidar_ret1 output location: %s%n", outputLocation.getAbsolutePath());

    // Each call creates new uniquely named files in the default temp directory, so repeated runs
    // do not overwrite each other's master or input files.
    File masterFile = File.createTempFile("master_", ".inp");
    System.out.printf("Master file: %s%n", masterFile);
    File lidarRet1Input = File.createTempFile("lidar_ret1_", ".inp");
    System.out.printf("lidar_ret1 input: %s%n", lidarRet1Input);

    // Must come before master generation, because the master file refers to this input file by its
    // absolute path.
    lidarRet1InputEditor.edit(getLidarRet1InputTemplate(), lidarRet1Input);

    MasterFileGenerator masterFileGenerator = new MasterFileGenerator();
    masterFileGenerator.setLidarRet1Input(lidarRet1Input.getAbsolutePath());
    masterFileGenerator.setLidarRet1Output(outputLocation.getAbsoluteFile());
    masterFileGenerator.setLidarOutput(lidarInput.getAbsoluteFile());
    masterFileGenerator.setRadarOutput(radarInput.getAbsolutePath());
    masterFileGenerator.generate(EarthcareEnvironment.getMasterTemplate(), masterFile);

    // The master file is the only file argument the executable gets; everything else it reads is
    // named inside that file.
    launch(EXECUTABLE, masterFile);
  }

  private File getLidarRet1InputTemplate() throws IOException {
    // Resolves to <install>/input/lidar_ret1/lidar_ret1.inp, and getCanonicalFile turns any
    // relative or linked parts of the install path into one absolute path.
    File lidarRet1InputTemplate = new File(new File(new File(EarthcareEnvironment.getEarthcareInstallDir(), "input"),
            EXECUTABLE), EXECUTABLE + ".inp").getCanonicalFile();
    System.out.printf("lidar_ret1 input template: %s%n", lidarRet1InputTemplate);
    return lidarRet1InputTemplate;
  }

  /**
   * The order matters, because lidar_ret1 reads the lidar.out and radar.out files written by the
   * two earlier stages. Any exception is printed and stops the rest of the chain.
   */
  public static void main(String[] args) {
    try{
      File lidFilteredScene = new File(EarthcareEnvironment.getEarthcareInstallDir(),
          "output/lid_filter/lid_filter.out");
      File radFilteredScene = new File(EarthcareEnvironment.getEarthcareInstallDir(),
          "output/rad_filter/rad_filter.out");
      // Each output is placed in its own new temp directory, so files from one run do not mix with
      // another's.
      File lidarOut = new File(FileUtil.createTempDir("lidarOut", "", null), "lidar.out");
      File radarOut = new File(FileUtil.createTempDir("radarOut", "", null), "radar.out");
      File lidarRet1Out = new File(FileUtil.createTempDir("lidar_ret1", "", null), "lidar_ret1.out");

      WrapperUtil.printTitle("LIDAR");
      LidarWrapper lidarWrapper = new LidarWrapper();
      lidarWrapper.exec(lidFilteredScene, lidarOut);

      WrapperUtil.printTitle("RADAR");
      RadarWrapper radarWrapper = new RadarWrapper();
      radarWrapper.exec(radFilteredScene, radarOut);

      WrapperUtil.printTitle("LIDAR_RET_1");
      LidarRet1Wrapper lidarRet1Wrapper = new LidarRet1Wrapper();
      lidarRet1Wrapper.exec(lidarOut, radarOut, lidarRet1Out);
    } catch(Exception e){
      e.printStackTrace();
    }
  }
}
