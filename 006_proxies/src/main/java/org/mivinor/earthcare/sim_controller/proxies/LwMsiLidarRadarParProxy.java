/*
 * Publishes a FailureMode and a float iteration limit as attributes of one HLA object instance.
 * Setters store a value and raise its valid and dirty flags. getAttributeValuesToUpdate turns
 * flagged values into encoded bytes in the outgoing map, lowers dirty, and then defers to
 * EarthCAREProxy. notifyProvideAttributeValueUpdate raises dirty again when a value is requested.
 * Both paths key on attribute handles looked up by name when the proxy is built.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

public class LwMsiLidarRadarParProxy extends EarthCAREProxy implements LwMsiLidarRadarPar {
  private AttributeHandle failureModeHandle, maxIterationsHandle;
  /**
   * Valid means the value has been set at least once, which keeps unset attributes out of every
   * update; dirty means it changed or was requested since it was last put in an update map.
   */
  private boolean failureModeIsValid, failureModeIsDirty, maxIterationsIsValid, maxIterationsIsDirty;
  private FailureMode failureMode;
  private float maxIterations;

  protected LwMsiLidarRadarParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected LwMsiLidarRadarParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected LwMsiLidarRadarParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * Resolves both handles against this instance's class by their exact attribute names. Any
   * RTIexception is rethrown as RTIinternalError, with the original's toString as the message.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      maxIterationsHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "maxIterations");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(maxIterationsHandle)) maxIterationsIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Example: after setMaxIterations(5f), a call with updateAll false puts the 4-byte big-endian
   * float and lowers dirty. A repeat call with false adds nothing for it, and a call with true
   * adds it again.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (maxIterationsIsValid && (updateAll || maxIterationsIsDirty)) { ahvm.put(maxIterationsHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(maxIterations).toByteArray()); maxIterationsIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  /**
   * Plain setters change only local fields and flags; the tagged overload stores first and then
   * passes the tag to updateAttributeValues, both under this object's lock.
   */
  public synchronized void setMaxIterations(float v) { maxIterations = v; maxIterationsIsValid = maxIterationsIsDirty = true; }
  public synchronized void setMaxIterations(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setMaxIterations(v); updateAttributeValues(tag); }
}
