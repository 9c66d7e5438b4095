/*
 * Maps each execution status to its ordinal for the wire, so the order of the constants is the
 * encoding itself.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.DataElement;
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

/** A federate's execution status, encoded as its ordinal in an HLAinteger32BE. */
public enum ExecStatus {
  READY, DONE, SHUTTING_DOWN;

  public DataElement encode() { return OmtEncoderFactory.getInstance().createHLAinteger32BE(ordinal()); }

  public static ExecStatus decode(byte[] bytes) {
    HLAinteger32BE element = OmtEncoderFactory.getInstance().createHLAinteger32BE();
    element.decode(new ByteWrapper(bytes));
    // A decoded 1 gives DONE; any value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
    return values()[element.getValue()];
  }
}
