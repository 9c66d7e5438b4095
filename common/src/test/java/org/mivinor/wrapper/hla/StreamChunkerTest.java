/*
 * Splits zero-filled byte arrays with StreamChunker and checks the announced chunk count, the
 * number of chunks actually read, and their lengths.
 */
package org.mivinor.wrapper.hla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StreamChunkerTest {

  /**
   * Asserts the count both before and after reading, and that hasMoreChunks is false at the end.
   */
  private static List<byte[]> chunks(int length, int chunkSize, long expectedCount) throws IOException {
    StreamChunker chunker = new StreamChunker(new ByteArrayInputStream(new byte[length]), chunkSize, length);
    assertEquals(expectedCount, chunker.getTotalChunkCount());
    List<byte[]> chunks = new ArrayList<byte[]>();
    while(chunker.hasMoreChunks()) {
      chunks.add(chunker.nextChunk());
    }
    assertEquals(expectedCount, chunks.size());
    assertFalse(chunker.hasMoreChunks());
    return chunks;
  }

  @Test
  public void exactMultipleGivesFullChunksOnly() throws IOException {
    for(byte[] chunk : chunks(12, 4, 3)) {
      assertEquals(4, chunk.length);
    }
  }

  @Test
  public void remainderGoesIntoAShorterLastChunk() throws IOException {
    // 10 bytes in chunks of 4: (10 + 3) / 4 = 3 chunks, sized 4, 4 and 2.
    List<byte[]> chunks = chunks(10, 4, 3);
    assertEquals(4, chunks.get(1).length);
    assertEquals(2, chunks.get(2).length);
  }

  @Test
  public void emptyStreamIsOneEmptyChunk() throws IOException {
    // Length 0 gives (0 + 3) / 4 = 0 chunks, which the Math.max in StreamChunker raises to 1, and
    // that one chunk is empty.
    assertArrayEquals(new byte[0], chunks(0, 4, 1).get(0));
  }
}
