// Stand-in for the IEEE 1516 Java API type of this name: a big-endian read/write position in a byte array.
package hla.rti1516.jlc;

import java.nio.ByteBuffer;

public class ByteWrapper {
  private final ByteBuffer buffer;

  public ByteWrapper(int length) { this(new byte[length]); }

  public ByteWrapper(byte[] buffer) { this.buffer = ByteBuffer.wrap(buffer); }

  public int getInt() { return buffer.getInt(); }

  public void putInt(int value) { buffer.putInt(value); }

  public void get(byte[] dest) { buffer.get(dest); }

  public void put(byte[] src) { buffer.put(src); }

  public byte[] array() { return buffer.array(); }
}
