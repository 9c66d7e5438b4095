/*
 * Wraps one integer failure code and converts it to and from a 32-bit big-endian HLA integer.
 * Instances cannot change after construction.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.DataElement;
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

/** A federate's failure mode: one int code, 0 by default, encoded as HLAinteger32BE. */
public class FailureMode {
  private final int code;

  public FailureMode() { this(0); }

  public FailureMode(int code) { this.code = code; }

  public int getCode() { return code; }

  public DataElement encode() { return OmtEncoderFactory.getInstance().createHLAinteger32BE(code); }

  public static FailureMode decode(byte[] bytes) {
    HLAinteger32BE element = OmtEncoderFactory.getInstance().createHLAinteger32BE();
    element.decode(new ByteWrapper(bytes));
    return new FailureMode(element.getValue());
  }

  /**
   * Equality and hash use only the code, so new FailureMode() equals new FailureMode(0), and each
   * code hashes to itself.
   */
  public boolean equals(Object o) { return o instanceof FailureMode && ((FailureMode) o).code == code; }

  public int hashCode() { return code; }

  public String toString() { return "FailureMode(" + code + ")"; }
}
