/*
 * Publisher-side proxy that holds the controller's failure mode, laser pulse energy and laser line
 * width for one object instance and sends them to the RTI. Each setter stores a value and marks it
 * valid and dirty. getAttributeValuesToUpdate encodes the qualifying attributes into the outgoing
 * map and clears their dirty flags. notifyProvideAttributeValueUpdate marks attributes another
 * federate requested as dirty, so the next encoding pass includes them.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

public class LidFilterParProxy extends EarthCAREProxy implements LidFilterPar {
  private AttributeHandle failureModeHandle, laserPulseEnergyHandle, laserLineWidthHandle;
  /**
   * Valid means the attribute was set at least once. Dirty means it changed or was requested since
   * it was last encoded. An attribute never set is never sent.
   */
  private boolean failureModeIsValid, failureModeIsDirty, laserPulseEnergyIsValid, laserPulseEnergyIsDirty, laserLineWidthIsValid, laserLineWidthIsDirty;
  private FailureMode failureMode;
  private float laserPulseEnergy, laserLineWidth;

  protected LidFilterParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected LidFilterParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected LidFilterParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      laserPulseEnergyHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "laserPulseEnergy");
      laserLineWidthHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "laserLineWidth");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * Handles other than this class's three are left to the superclass. A requested attribute that
   * was never set stays unsent, because it is not valid.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(laserPulseEnergyHandle)) laserPulseEnergyIsDirty = true;
    if (ahs.contains(laserLineWidthHandle)) laserLineWidthIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * After setLaserPulseEnergy(2.5f), a call with updateAll false puts 2.5 as a 4-byte big-endian
   * HLAfloat32BE and clears its dirty flag. A second such call adds nothing for it, while
   * updateAll true sends it again. failureMode goes out as its int code.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (laserPulseEnergyIsValid && (updateAll || laserPulseEnergyIsDirty)) { ahvm.put(laserPulseEnergyHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(laserPulseEnergy).toByteArray()); laserPulseEnergyIsDirty = false; }
    if (laserLineWidthIsValid && (updateAll || laserLineWidthIsDirty)) { ahvm.put(laserLineWidthHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(laserLineWidth).toByteArray()); laserLineWidthIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * v must not be null, since encoding calls failureMode.encode().
   */
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  /**
   * The value is stored before sending, so it stays set if updateAttributeValues throws. The
   * object lock is held across the send, so other setters on this proxy wait until it finishes.
   */
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized void setLaserPulseEnergy(float v) { laserPulseEnergy = v; laserPulseEnergyIsValid = laserPulseEnergyIsDirty = true; }
  public synchronized void setLaserPulseEnergy(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setLaserPulseEnergy(v); updateAttributeValues(tag); }
  public synchronized void setLaserLineWidth(float v) { laserLineWidth = v; laserLineWidthIsValid = laserLineWidthIsDirty = true; }
  public synchronized void setLaserLineWidth(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setLaserLineWidth(v); updateAttributeValues(tag); }
}
