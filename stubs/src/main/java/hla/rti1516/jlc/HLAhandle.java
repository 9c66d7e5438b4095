// Stand-in for the IEEE 1516 Java API encoder of this name: encoded as HLAopaqueData.
package hla.rti1516.jlc;

public class HLAhandle extends HLAopaqueData {
  public HLAhandle(byte[] value) { super(value); }
}
