// Stand-in for the IEEE 1516 Java API encoder of this name (IEEE 1516.2, big-endian).
package hla.rti1516.jlc;

public class HLAinteger32BE extends DataElement {
  private int value;

  public HLAinteger32BE(int value) { this.value = value; }

  public int getValue() { return value; }

  public int getEncodedLength() { return 4; }

  public void encode(ByteWrapper byteWrapper) { byteWrapper.putInt(value); }

  public void decode(ByteWrapper byteWrapper) { value = byteWrapper.getInt(); }
}
