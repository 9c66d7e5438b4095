package org.mivinor.wrapper.hla;

import java.io.IOException;
import java.io.InputStream;

/**
 * Cuts a stream of known length into chunks of chunkSize bytes; the last one holds the rest. An
 * empty stream is one empty chunk, so that its receiver still gets a complete file.
 */
public class StreamChunker {
  private final InputStream in;
  private final int chunkSize;
  private final long totalChunkCount;
  private long remaining;
  private long chunksRead;

  public StreamChunker(InputStream in, int chunkSize, long length) {
    this.in = in;
    this.chunkSize = chunkSize;
    this.remaining = length;
    this.totalChunkCount = Math.max(1, (length + chunkSize - 1) / chunkSize);
  }

  public long getTotalChunkCount() {
    return totalChunkCount;
  }

  public boolean hasMoreChunks() {
    return chunksRead < totalChunkCount;
  }

  public byte[] nextChunk() throws IOException {
    byte[] chunk = in.readNBytes((int) Math.min(chunkSize, remaining));
    remaining -= chunk.length;
    if(++chunksRead == totalChunkCount) {
      in.close();
    }
    return chunk;
  }
}
