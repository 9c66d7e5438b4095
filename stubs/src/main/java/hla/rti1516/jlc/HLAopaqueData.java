// Stand-in for the IEEE 1516 Java API encoder of this name: a 4-byte length, then the bytes.
package hla.rti1516.jlc;

public class HLAopaqueData extends DataElement {
  private byte[] value;

  public HLAopaqueData(byte[] value) { this.value = value; }

  public byte[] getValue() { return value; }

  public int getEncodedLength() { return 4 + value.length; }

  public void encode(ByteWrapper byteWrapper) {
    byteWrapper.putInt(value.length);
    byteWrapper.put(value);
  }

  public void decode(ByteWrapper byteWrapper) {
    value = new byte[byteWrapper.getInt()];
    byteWrapper.get(value);
  }
}
