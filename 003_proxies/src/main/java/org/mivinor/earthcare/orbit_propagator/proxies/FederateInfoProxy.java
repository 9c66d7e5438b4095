/*
 * Owner-side proxy for a federate's status. Setters store a value and mark it valid and dirty, and
 * RTI provide requests mark the requested attributes dirty. getAttributeValuesToUpdate encodes the
 * valid attributes that are dirty, or every valid one when updateAll is set, before chaining to
 * the superclass. Tagged setters call updateAttributeValues straight after storing.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

public class FederateInfoProxy extends EarthCAREProxy implements FederateInfo {
  /**
   * Set by initializeAttributes only after the superclass constructor returns; they are null
   * before that.
   */
  private AttributeHandle nameHandle, modelVersionHandle, failureModeHandle, execStatusHandle;
  /**
   * Valid means a value has been set; dirty means it still has to be sent. Both start false.
   */
  private boolean nameIsValid, nameIsDirty, modelVersionIsValid, modelVersionIsDirty, failureModeIsValid, failureModeIsDirty, execStatusIsValid, execStatusIsDirty;
  private String name, modelVersion;
  private FailureMode failureMode;
  private ExecStatus execStatus;

  /**
   * The handle lookup here runs after EarthCAREProxy's constructor has already sent its empty
   * update request.
   */
  protected FederateInfoProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected FederateInfoProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected FederateInfoProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * Looks up the handles by attribute name on this instance's class, rethrowing any RTI failure as
   * RTIinternalError with its text.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      nameHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "name");
      modelVersionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "modelVersion");
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      execStatusHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "execStatus");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * Only sets flags; encoding happens in getAttributeValuesToUpdate. A flag raised for an
   * attribute with no value yet stays set until a setter supplies a value.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(nameHandle)) nameIsDirty = true;
    if (ahs.contains(modelVersionHandle)) modelVersionIsDirty = true;
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(execStatusHandle)) execStatusIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Example: after only setName("A") and with updateAll false, only name is put, and nameIsDirty
   * is cleared, so a second call adds nothing for it. With updateAll true, every valid attribute
   * is put regardless of its dirty flag. An attribute that was never set is skipped even if dirty.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (nameIsValid && (updateAll || nameIsDirty)) { ahvm.put(nameHandle, OmtEncoderFactory.getInstance().createHLAunicodeString(name).toByteArray()); nameIsDirty = false; }
    if (modelVersionIsValid && (updateAll || modelVersionIsDirty)) { ahvm.put(modelVersionHandle, OmtEncoderFactory.getInstance().createHLAunicodeString(modelVersion).toByteArray()); modelVersionIsDirty = false; }
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (execStatusIsValid && (updateAll || execStatusIsDirty)) { ahvm.put(execStatusHandle, execStatus.encode().toByteArray()); execStatusIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * Synchronized on the proxy; valid and dirty are raised together with the new value.
   */
  public synchronized void setName(String v) { name = v; nameIsValid = nameIsDirty = true; }
  /**
   * Holds the lock across storing and updateAttributeValues, so another setter cannot change
   * values in between.
   */
  public synchronized void setName(String v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setName(v); updateAttributeValues(tag); }
  public synchronized void setModelVersion(String v) { modelVersion = v; modelVersionIsValid = modelVersionIsDirty = true; }
  public synchronized void setModelVersion(String v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setModelVersion(v); updateAttributeValues(tag); }
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized void setExecStatus(ExecStatus v) { execStatus = v; execStatusIsValid = execStatusIsDirty = true; }
  public synchronized void setExecStatus(ExecStatus v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setExecStatus(v); updateAttributeValues(tag); }
}
