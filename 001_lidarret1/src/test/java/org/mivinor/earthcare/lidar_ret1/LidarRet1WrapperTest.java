/*
 * Tests the lidar_ret1 wrapper against the stub installation in ../stubs/earthcare by running it
 * and reading what it prints. printed() sends System.out and System.err into one buffer while a
 * job runs. path() pulls a file path out of that text by the label before it, so each test can
 * open the master, input and output files the wrapper reports. The install-dir system property is
 * set inside each test and cleared after each one, so one test's setting does not carry into the
 * next.
 */
package org.mivinor.earthcare.lidar_ret1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.mivinor.earthcare.common.util.EarthcareEnvironment;

public class LidarRet1WrapperTest {
  private static final File INSTALL = new File("../stubs/earthcare");
  private static final Path TEMPLATE = new File(INSTALL, "input/lidar_ret1/lidar_ret1.inp").toPath();

  interface Job {
    void run() throws Exception;
  }

  /** What the job prints to System.out and System.err. */
  private static String printed(Job job) throws Exception {
    // Both streams are saved first and restored in the finally block, so a job that throws still
    // leaves the console as it was.
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    // System.out is already the buffered stream at this point, so err shares it and messages from
    // both streams land in one text in the order they were written.
    System.setErr(System.out);
    try {
      job.run();
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return bytes.toString();
  }

  /** The path printed after the label. */
  private static Path path(String printed, String label) {
    // (?m) makes ^ and $ match at each line, and the label is quoted so a ':' or '.' in it is
    // literal. Group 1 is the rest of the first matching line: "Master file: /tmp/a.inp" with
    // label "Master file: " gives /tmp/a.inp.
    Matcher m = Pattern.compile("(?m)^" + Pattern.quote(label) + "(.*)$").matcher(printed);
    // The message carries the whole printed text, so a failure shows what the wrapper actually
    // said.
    assertTrue(label + " in " + printed, m.find());
    return Paths.get(m.group(1));
  }

  @After
  public void clearInstallDir() {
    System.clearProperty(EarthcareEnvironment.INSTALL_DIR);
  }

  @Test
  public void mainRunsLidarRadarLidarRet1OnTheirOutputs() throws Exception {
    System.setProperty(EarthcareEnvironment.INSTALL_DIR, INSTALL.getPath());
    String out = printed(() -> LidarRet1Wrapper.main(new String[0]));
    // (?s) lets .* cross line breaks, so this only checks that the three banners appear in this
    // order.
    assertTrue(out, out.matches("(?s).*==== LIDAR ====.*==== RADAR ====.*==== LIDAR_RET_1 ====.*"));
    // the precalculated radar.out has the same values: only the master file tells which was read
    assertTrue(Files.readAllLines(path(out, "Master file: "))
        .contains("radar_output = " + path(out, "radar output location: ")));
    // The lidar_ret1 result file, found through the path printed after its label, must hold
    // exactly these four lines.
    assertEquals(Arrays.asList("1 75.95 1.328e+07", "2 70.35 1.252e+07", "3 81.9 1.364e+07", "4 73.15 1.308e+07"),
        Files.readAllLines(path(out, "lidar_ret1 output location: ")));

    System.clearProperty(EarthcareEnvironment.INSTALL_DIR);
    // printed() passes on any exception from the job, so this also requires main to report the
    // missing setting in its output and return normally.
    assertTrue(printed(() -> LidarRet1Wrapper.main(new String[0])).contains("earthcare.install.dir is not set"));
  }

  @Test
  public void resolutionsAreLines0And1OfTheLidarRet1Input() throws Exception {
    System.setProperty(EarthcareEnvironment.INSTALL_DIR, INSTALL.getPath());
    List<String> template = Files.readAllLines(TEMPLATE);
    LidarRet1Wrapper wrapper = new LidarRet1Wrapper();
    wrapper.setVerticalResolution(0.0001f);
    wrapper.setHorizontalResolution(0.5f);
    // The one precalculated radar.out is passed as both of the first two inputs to exec.
    File radarOut = new File(INSTALL, "output/radar/radar.out");
    File result = File.createTempFile("lidar_ret1_", ".out");
    String out = printed(() -> wrapper.exec(radarOut, radarOut, result));
    assertEquals(Arrays.asList("1.0E-4", "0.5", template.get(2)), Files.readAllLines(path(out, "lidar_ret1 input: ")));
    assertEquals("1 1.328 6640", Files.readAllLines(result.toPath()).get(0));
    // The template must be unchanged afterwards, so the wrapper has to write its input to a
    // separate file.
    assertEquals(template, Files.readAllLines(TEMPLATE));
  }
}
