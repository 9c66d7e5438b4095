/*
 * Interface for an object with four attributes: name, model version, failure mode and execution
 * status. Each attribute has a getter, a one-argument setter and a setter that also takes a tag.
 * It also adds its own plain and passel listener methods on top of those it inherits.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

public interface FederateInfo extends EarthCARE  {
  void addFederateInfoListener(FederateInfoListener l);
  void removeFederateInfoListener(FederateInfoListener l);
  void addFederateInfoPasselListener(FederateInfoPasselListener l);
  void removeFederateInfoPasselListener(FederateInfoPasselListener l);
  void setName(String v);
  /**
   * Unlike the one-argument form, the tagged setters declare the RTI exceptions for unknown
   * instances, undefined or unowned attributes, missing membership, save or restore in progress,
   * and internal errors.
   */
  void setName(String v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  String getName();
  void setModelVersion(String v);
  void setModelVersion(String v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  String getModelVersion();
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  FailureMode getFailureMode();
  void setExecStatus(ExecStatus v);
  void setExecStatus(ExecStatus v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  ExecStatus getExecStatus();
}
