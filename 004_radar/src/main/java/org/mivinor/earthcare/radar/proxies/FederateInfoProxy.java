/*
 * Proxy for the federate's own FederateInfo instance with four attributes: name and modelVersion
 * as HLAunicodeString, and failureMode and execStatus as HLAinteger32BE. Each attribute has a
 * value, a valid flag set by its setter, and a dirty flag set by the setter or by a provide-update
 * request. getAttributeValuesToUpdate sends the valid attributes that are dirty, or all valid
 * ones, and clears their dirty flags. Setters that take a tag push the change at once through
 * updateAttributeValues.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;

/** The federate's own, registered FederateInfo: an owner gets no reflections, so its listeners are only kept. */
public class FederateInfoProxy extends EarthCAREProxy implements FederateInfo {

  private final CopyOnWriteArrayList<FederateInfoListener> listeners = new CopyOnWriteArrayList<FederateInfoListener>();
  private final CopyOnWriteArrayList<FederateInfoPasselListener> passelListeners = new CopyOnWriteArrayList<FederateInfoPasselListener>();
  private AttributeHandle nameHandle;
  private boolean nameIsValid;
  private boolean nameIsDirty;
  /**
   * Empty defaults are never sent: the valid flags start false, so only a setter makes an
   * attribute part of an update.
   */
  private String name = "";
  private AttributeHandle modelVersionHandle;
  private boolean modelVersionIsValid;
  private boolean modelVersionIsDirty;
  private String modelVersion = "";
  private AttributeHandle failureModeHandle;
  private boolean failureModeIsValid;
  private boolean failureModeIsDirty;
  /**
   * Code 0 by default, but likewise not sent until setFailureMode is called.
   */
  private FailureMode failureMode = new FailureMode();
  private AttributeHandle execStatusHandle;
  private boolean execStatusIsValid;
  private boolean execStatusIsDirty;
  /**
   * Null until setExecStatus is called; the false valid flag keeps encode from being called on it
   * before then.
   */
  private ExecStatus execStatus;

  /**
   * Passes the class handle to the superclass, then looks up the four attribute handles by name;
   * the class must define all four, as any failed lookup is rethrown as RTIinternalError with its
   * text.
   */
  protected FederateInfoProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(pRTIAmbassador, pClassHandle);
    try {
      nameHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "name");
      modelVersionHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "modelVersion");
      failureModeHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "failureMode");
      execStatusHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "execStatus");
    } catch (RTIexception rtie) {
      throw new RTIinternalError(rtie.toString());
    }
  }

  /** Marks each requested attribute dirty so that it is sent again. */
  @Override
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    // The flags are OR-ed, so a request never clears an attribute already waiting to be sent; the
    // lock keeps this in step with the synchronized setters.
    synchronized (this) {
      nameIsDirty |= theAttributes.contains(nameHandle);
      modelVersionIsDirty |= theAttributes.contains(modelVersionHandle);
      failureModeIsDirty |= theAttributes.contains(failureModeHandle);
      execStatusIsDirty |= theAttributes.contains(execStatusHandle);
    }
    super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
  }

  @Override
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    // Example: after setName("radar"), and a request for execStatus, which was never set, an
    // incremental update carries only name. With updateAll true it carries name and any other
    // valid attribute, but still not execStatus.
    if (nameIsValid && (updateAll || nameIsDirty)) {
      ahvm.put(nameHandle, OmtEncoderFactory.getInstance().createHLAunicodeString(name).toByteArray());
      nameIsDirty = false;
    }
    if (modelVersionIsValid && (updateAll || modelVersionIsDirty)) {
      ahvm.put(modelVersionHandle, OmtEncoderFactory.getInstance().createHLAunicodeString(modelVersion).toByteArray());
      modelVersionIsDirty = false;
    }
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) {
      // FailureMode and ExecStatus supply their own encoders; ExecStatus sends its ordinal.
      ahvm.put(failureModeHandle, failureMode.encode().toByteArray());
      failureModeIsDirty = false;
    }
    if (execStatusIsValid && (updateAll || execStatusIsDirty)) {
      ahvm.put(execStatusHandle, execStatus.encode().toByteArray());
      execStatusIsDirty = false;
    }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * resetWaitForListener runs before the listener is stored.
   */
  public void addFederateInfoListener(FederateInfoListener l) {
    resetWaitForListener();
    listeners.add(l);
  }

  public void removeFederateInfoListener(FederateInfoListener l) {
    listeners.remove(l);
  }

  public void addFederateInfoPasselListener(FederateInfoPasselListener l) {
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeFederateInfoPasselListener(FederateInfoPasselListener l) {
    passelListeners.remove(l);
  }

  @Override
  protected Object createPassel() {
    return new FederateInfoPassel();
  }

  /**
   * Marks name valid and dirty without sending; the next update of this instance carries it.
   */
  public synchronized void setName(String pName) {
    name = pName;
    nameIsValid = nameIsDirty = true;
  }

  /**
   * Sets the value and immediately requests an update with the given tag while holding the lock;
   * exceptions from updateAttributeValues pass through to the caller.
   */
  public synchronized void setName(String pName, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setName(pName);
    updateAttributeValues(tag);
  }

  public synchronized String getName() {
    return name;
  }

  public synchronized void setModelVersion(String pModelVersion) {
    modelVersion = pModelVersion;
    modelVersionIsValid = modelVersionIsDirty = true;
  }

  public synchronized void setModelVersion(String pModelVersion, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setModelVersion(pModelVersion);
    updateAttributeValues(tag);
  }

  public synchronized String getModelVersion() {
    return modelVersion;
  }

  /**
   * The reference is stored as given; FailureMode has no setters, so its code cannot change
   * afterwards.
   */
  public synchronized void setFailureMode(FailureMode pFailureMode) {
    failureMode = pFailureMode;
    failureModeIsValid = failureModeIsDirty = true;
  }

  public synchronized void setFailureMode(FailureMode pFailureMode, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setFailureMode(pFailureMode);
    updateAttributeValues(tag);
  }

  public synchronized FailureMode getFailureMode() {
    return failureMode;
  }

  /**
   * Callers must pass a non-null status: once it is valid, the next update calls encode on it.
   */
  public synchronized void setExecStatus(ExecStatus pExecStatus) {
    execStatus = pExecStatus;
    execStatusIsValid = execStatusIsDirty = true;
  }

  public synchronized void setExecStatus(ExecStatus pExecStatus, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setExecStatus(pExecStatus);
    updateAttributeValues(tag);
  }

  /**
   * Returns null until a status has been set.
   */
  public synchronized ExecStatus getExecStatus() {
    return execStatus;
  }
}
