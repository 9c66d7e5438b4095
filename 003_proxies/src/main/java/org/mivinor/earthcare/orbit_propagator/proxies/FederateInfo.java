/*
 * Write side of a federate's status record: four attributes added to EarthCARE, each settable with
 * or without sending.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.SaveInProgress;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RTIinternalError;

/** This federate's status, published: setters; the tagged one also sends the update. */
public interface FederateInfo extends EarthCARE {
  /**
   * A plain setter only stores the value, so several can be set and then sent together by one
   * tagged call.
   */
  void setName(String v);
  /**
   * The tag goes to updateAttributeValues; the listed exceptions are those that call can raise.
   */
  void setName(String v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  void setModelVersion(String v);
  void setModelVersion(String v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  void setExecStatus(ExecStatus v);
  void setExecStatus(ExecStatus v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
}
