/*
 * Publishes a single FailureMode attribute for one object instance. setFailureMode stores the
 * value and flags it valid and dirty. getAttributeValuesToUpdate encodes it into the outgoing map
 * when it is valid and either a full update is wanted or it is dirty, then lowers dirty.
 * notifyProvideAttributeValueUpdate re-flags it when requested. Each of these steps ends by
 * delegating to EarthCAREProxy.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;

public class MsiRetParProxy extends EarthCAREProxy implements MsiRetPar {
  private AttributeHandle failureModeHandle;
  private boolean failureModeIsValid, failureModeIsDirty;
  private FailureMode failureMode;

  protected MsiRetParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected MsiRetParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected MsiRetParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * Resolves the handle by its attribute name and turns lookup failures into RTIinternalError.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    // Until setFailureMode has been called the field is null, and the valid check keeps encode
    // from being reached.
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  /**
   * Stores and then passes the tag to updateAttributeValues, both under one lock.
   */
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
}
