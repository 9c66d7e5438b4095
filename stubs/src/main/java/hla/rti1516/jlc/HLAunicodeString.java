// Stand-in for the IEEE 1516 Java API encoder of this name: a 4-byte character count, then UTF-16BE.
package hla.rti1516.jlc;

import java.nio.charset.StandardCharsets;

public class HLAunicodeString extends DataElement {
  private String value;

  public HLAunicodeString(String value) { this.value = value; }

  public String getValue() { return value; }

  public int getEncodedLength() { return 4 + 2 * value.length(); }

  public void encode(ByteWrapper byteWrapper) {
    byteWrapper.putInt(value.length());
    byteWrapper.put(value.getBytes(StandardCharsets.UTF_16BE));
  }

  public void decode(ByteWrapper byteWrapper) {
    byte[] data = new byte[2 * byteWrapper.getInt()];
    byteWrapper.get(data);
    value = new String(data, StandardCharsets.UTF_16BE);
  }
}
