/*
 * Applies stored line replacements while copying a file. edit reads all lines, overwrites each
 * stored index in ascending key order and writes the result to out. A later addLineReplacement for
 * the same index replaces the earlier one. An index outside 0 to the line count minus one makes
 * List.set throw before anything is written.
 */
package org.mivinor.earthcare.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Copies a text file, replacing whole lines by their index (from 0).
 */
public class LineEditor {
  private final Map<Integer, String> replacements = new TreeMap<Integer, String>();

  public void addLineReplacement(int index, String line) {
    replacements.put(index, line);
  }

  public void edit(File in, File out) throws IOException {
    List<String> lines = Files.readAllLines(in.toPath());
    for(Map.Entry<Integer, String> replacement : replacements.entrySet()) {
      lines.set(replacement.getKey(), replacement.getValue());
    }
    Files.write(out.toPath(), lines);
  }
}
