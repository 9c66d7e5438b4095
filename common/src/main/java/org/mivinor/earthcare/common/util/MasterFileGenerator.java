/*
 * Collects paths under fixed keys, then generate copies the template line by line, rewriting each
 * line whose text before the first '=' matches a set key. Setting a key twice keeps the last
 * value. A key absent from the template is ignored, and template lines whose key was not set are
 * copied unchanged.
 */
package org.mivinor.earthcare.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a master file: a copy of the master template whose "key = value" lines get the values
 * that were set. The stages read their input and output locations from it.
 */
public class MasterFileGenerator {
  private final Map<String, String> values = new HashMap<String, String>();

  public void setLidFilterOutput(File file) {
    values.put("lid_filter_output", file.getPath());
  }

  public void setLidarInput(File file) {
    values.put("lidar_input", file.getPath());
  }

  public void setLidarOutput(File file) {
    values.put("lidar_output", file.getPath());
  }

  public void setRadFilterOutput(File file) {
    values.put("rad_filter_output", file.getPath());
  }

  public void setRadarInput(File file) {
    values.put("radar_input", file.getPath());
  }

  public void setRadarOutput(String path) {
    values.put("radar_output", path);
  }

  public void setLidarRet1Input(String path) {
    values.put("lidar_ret1_input", path);
  }

  public void setLidarRet1Output(File file) {
    values.put("lidar_ret1_output", file.getPath());
  }

  public void generate(File template, File out) throws IOException {
    List<String> lines = Files.readAllLines(template.toPath());
    for(int i = 0; i < lines.size(); i++) {
      // Example: "radar_input = old" gives the key radar_input and, if it was set to /a/r, becomes
      // "radar_input = /a/r", dropping anything after the old value. A line without '=' is never
      // changed, even when its whole trimmed text equals a key.
      String key = lines.get(i).split("=")[0].trim();
      if(lines.get(i).contains("=") && values.containsKey(key)) {
        lines.set(i, key + " = " + values.get(key));
      }
    }
    Files.write(out.toPath(), lines);
  }
}
