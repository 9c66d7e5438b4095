// Stand-in for the IEEE 1516 Java API type of this name.
package hla.rti1516.jlc;

public abstract class DataElement {
  public abstract int getEncodedLength();

  public abstract void encode(ByteWrapper byteWrapper);

  public abstract void decode(ByteWrapper byteWrapper);

  public byte[] toByteArray() {
    ByteWrapper byteWrapper = new ByteWrapper(getEncodedLength());
    encode(byteWrapper);
    return byteWrapper.array();
  }
}
