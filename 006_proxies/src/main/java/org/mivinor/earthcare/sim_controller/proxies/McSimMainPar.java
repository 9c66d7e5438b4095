/*
 * Setter-only contract for the parameter object that holds the failure mode, random number seed
 * and output resolution. Callers can change and publish values but cannot read them back through
 * it.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.SaveInProgress;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RTIinternalError;

/** Published by the controller: setters; the tagged one also sends the update. */
public interface McSimMainPar extends EarthCARE {
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  /**
   * Both numeric parameters are 32-bit floats, so a seed above 16777216 (2^24) may not be held
   * exactly.
   */
  void setRandomNumberSeed(float v);
  void setRandomNumberSeed(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  void setOutputResolution(float v);
  void setOutputResolution(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
}
