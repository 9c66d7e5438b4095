// Stand-in for the IEEE 1516 Java API encoder of this name (IEEE 1516.2, big-endian).
package hla.rti1516.jlc;

public class HLAfloat64BE extends DataElement {
  private double value;

  public HLAfloat64BE(double value) { this.value = value; }

  public double getValue() { return value; }

  public int getEncodedLength() { return 8; }

  public void encode(ByteWrapper byteWrapper) {
    long bits = Double.doubleToLongBits(value);
    byteWrapper.putInt((int) (bits >>> 32));
    byteWrapper.putInt((int) bits);
  }

  public void decode(ByteWrapper byteWrapper) {
    long high = byteWrapper.getInt();
    value = Double.longBitsToDouble((high << 32) | (byteWrapper.getInt() & 0xFFFFFFFFL));
  }
}
