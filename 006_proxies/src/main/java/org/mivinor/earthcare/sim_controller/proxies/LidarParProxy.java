/*
 * Publisher-side proxy for one lidar parameter instance, holding a failure mode and two float
 * parameters. Setters record a value and flag it valid and dirty. A remote request through
 * notifyProvideAttributeValueUpdate also flags the named attributes dirty.
 * getAttributeValuesToUpdate is the single point where values are encoded into the outgoing map
 * and dirty flags are cleared. Tagged setters combine a set with updateAttributeValues.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

public class LidarParProxy extends EarthCAREProxy implements LidarPar {
  private AttributeHandle failureModeHandle, detectorQuantumEfficiencyHandle, numberOfOpticalElementsHandle;
  /**
   * Each attribute has a pair of flags. Valid turns true on the first set and never goes back.
   * Dirty turns true on a set or a request and false once the value is encoded.
   */
  private boolean failureModeIsValid, failureModeIsDirty, detectorQuantumEfficiencyIsValid, detectorQuantumEfficiencyIsDirty, numberOfOpticalElementsIsValid, numberOfOpticalElementsIsDirty;
  private FailureMode failureMode;
  /**
   * numberOfOpticalElements is stored and sent as a float, so setting 7 sends 7.0 as HLAfloat32BE.
   */
  private float detectorQuantumEfficiency, numberOfOpticalElements;

  protected LidarParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected LidarParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected LidarParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      detectorQuantumEfficiencyHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "detectorQuantumEfficiency");
      numberOfOpticalElementsHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "numberOfOpticalElements");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * Only the flags of the three handles owned here are raised. The superclass then sees the same
   * set and tag.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(detectorQuantumEfficiencyHandle)) detectorQuantumEfficiencyIsDirty = true;
    if (ahs.contains(numberOfOpticalElementsHandle)) numberOfOpticalElementsIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * After setDetectorQuantumEfficiency(0.8f) alone, a partial pass (updateAll false) puts only
   * detectorQuantumEfficiency into the map, because the other two were never set and so are not
   * valid. updateAll true resends every valid value whether or not it is dirty.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (detectorQuantumEfficiencyIsValid && (updateAll || detectorQuantumEfficiencyIsDirty)) { ahvm.put(detectorQuantumEfficiencyHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(detectorQuantumEfficiency).toByteArray()); detectorQuantumEfficiencyIsDirty = false; }
    if (numberOfOpticalElementsIsValid && (updateAll || numberOfOpticalElementsIsDirty)) { ahvm.put(numberOfOpticalElementsHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(numberOfOpticalElements).toByteArray()); numberOfOpticalElementsIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * v must be non-null, since the next encoding pass calls encode on it.
   */
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  /**
   * The set happens first, so the new value stays stored and dirty if updateAttributeValues
   * throws. Because the lock is held during the send, no other setter on this proxy can change
   * values mid-update.
   */
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized void setDetectorQuantumEfficiency(float v) { detectorQuantumEfficiency = v; detectorQuantumEfficiencyIsValid = detectorQuantumEfficiencyIsDirty = true; }
  public synchronized void setDetectorQuantumEfficiency(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setDetectorQuantumEfficiency(v); updateAttributeValues(tag); }
  public synchronized void setNumberOfOpticalElements(float v) { numberOfOpticalElements = v; numberOfOpticalElementsIsValid = numberOfOpticalElementsIsDirty = true; }
  public synchronized void setNumberOfOpticalElements(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setNumberOfOpticalElements(v); updateAttributeValues(tag); }
}
