// Stand-in for the IEEE 1516 Java API encoder of this name (IEEE 1516.2, big-endian).
package hla.rti1516.jlc;

public class HLAfloat32BE extends DataElement {
  private float value;

  public HLAfloat32BE(float value) { this.value = value; }

  public float getValue() { return value; }

  public int getEncodedLength() { return 4; }

  public void encode(ByteWrapper byteWrapper) { byteWrapper.putInt(Float.floatToIntBits(value)); }

  public void decode(ByteWrapper byteWrapper) { value = Float.intBitsToFloat(byteWrapper.getInt()); }
}
