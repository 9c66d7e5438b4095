/*
 * Checks the two text editors on temporary files, comparing the lines they write with the expected
 * lines. The first test also checks that the input file is left untouched.
 */
package org.mivinor.earthcare.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileEditingTest {

  /**
   * Writes each argument as one line, so the list read back equals the arguments.
   */
  private static File file(String... lines) throws Exception {
    File file = File.createTempFile("edit_", ".txt");
    Files.write(file.toPath(), Arrays.asList(lines));
    return file;
  }

  private static List<String> lines(File file) throws Exception {
    return Files.readAllLines(file.toPath());
  }

  @Test
  public void lineEditorReplacesOnlyTheGivenLinesOfACopy() throws Exception {
    File in = file("100.0", "1000.0", "# comment");
    File out = File.createTempFile("edit_", ".txt");
    LineEditor editor = new LineEditor();
    // Two replacements for index 1 (the second line): the assertion shows that the later one, 0.5,
    // wins.
    editor.addLineReplacement(1, "2.5");
    editor.addLineReplacement(1, "0.5");
    editor.edit(in, out);
    assertEquals(Arrays.asList("100.0", "0.5", "# comment"), lines(out));
    // The edit goes to the copy only; the source keeps its lines.
    assertEquals(Arrays.asList("100.0", "1000.0", "# comment"), lines(in));
  }

  @Test
  public void masterFileGeneratorReplacesOnlyTheValuesOfTheGivenKeys() throws Exception {
    // The template covers a commented line with the key, a bare key without '=', a line without
    // spaces around '=', and keys that get no new value.
    File template = file("# lidar_output = comment", "lidar_output = output/lidar/lidar.out",
        "lidar_ret1_output = output/lidar_ret1/lidar_ret1.out", "radar_output=output/radar/radar.out",
        "radar_input = input/radar/radar.inp", "lidar_output");
    File out = File.createTempFile("master_", ".inp");
    MasterFileGenerator generator = new MasterFileGenerator();
    // A value that itself contains '=' must come out whole.
    generator.setLidarOutput(new File("/tmp/a=b/lidar.out"));
    generator.setRadarOutput("/tmp/radar.out");
    generator.setLidarRet1Input("/tmp/lidar_ret1.inp");
    generator.generate(template, out);
    // Only the radar line is rewritten into the spaced "key = value" form. Setting
    // lidar_ret1_input, which is missing from the template, adds no line.
    assertEquals(Arrays.asList("# lidar_output = comment", "lidar_output = /tmp/a=b/lidar.out",
        "lidar_ret1_output = output/lidar_ret1/lidar_ret1.out", "radar_output = /tmp/radar.out",
        "radar_input = input/radar/radar.inp", "lidar_output"), lines(out));
  }
}
