// Stand-in for the IEEE 1516 Java API encoder factory: the encoders that the federates create.
package hla.rti1516.jlc.omt;

import hla.rti1516.jlc.HLAfloat32BE;
import hla.rti1516.jlc.HLAfloat64BE;
import hla.rti1516.jlc.HLAhandle;
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;

public class OmtEncoderFactory {
  private static final OmtEncoderFactory INSTANCE = new OmtEncoderFactory();

  public static OmtEncoderFactory getInstance() { return INSTANCE; }

  public HLAinteger32BE createHLAinteger32BE() { return new HLAinteger32BE(0); }

  public HLAinteger32BE createHLAinteger32BE(int value) { return new HLAinteger32BE(value); }

  public HLAfloat32BE createHLAfloat32BE() { return new HLAfloat32BE(0f); }

  public HLAfloat32BE createHLAfloat32BE(float value) { return new HLAfloat32BE(value); }

  public HLAfloat64BE createHLAfloat64BE() { return new HLAfloat64BE(0d); }

  public HLAfloat64BE createHLAfloat64BE(double value) { return new HLAfloat64BE(value); }

  public HLAopaqueData createHLAopaqueData() { return new HLAopaqueData(new byte[0]); }

  public HLAopaqueData createHLAopaqueData(byte[] value) { return new HLAopaqueData(value); }

  public HLAhandle createHLAhandle() { return new HLAhandle(new byte[0]); }

  public HLAhandle createHLAhandle(byte[] value) { return new HLAhandle(value); }

  public HLAunicodeString createHLAunicodeString() { return new HLAunicodeString(""); }

  public HLAunicodeString createHLAunicodeString(String value) { return new HLAunicodeString(value); }
}
