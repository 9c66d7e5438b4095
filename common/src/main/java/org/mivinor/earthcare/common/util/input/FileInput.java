package org.mivinor.earthcare.common.util.input;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * A file that arrives in numbered chunks, in any order and possibly twice. Once every number from
 * 0 to nrOfChunks - 1 is in, the chunks are written to the file in order and the input is ready.
 */
public class FileInput extends Input {
  private final Map<Integer, byte[]> chunks = new TreeMap<Integer, byte[]>();
  private boolean ready;

  public void receiveChunk(File file, byte[] chunk, int chunkNr, int nrOfChunks) throws IOException {
    synchronized(this) {
      if(ready) {
        return;
      }
      chunks.put(chunkNr, chunk);
      for(int i = 0; i < nrOfChunks; i++) {
        if(!chunks.containsKey(i)) {
          return;
        }
      }
      try (OutputStream out = new FileOutputStream(file)) {
        for(int i = 0; i < nrOfChunks; i++) {
          out.write(chunks.get(i));
        }
      }
      chunks.clear();
      ready = true;
    }
    changed();
  }

  public synchronized boolean isReady() {
    return ready;
  }
}
