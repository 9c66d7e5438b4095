/*
 * Publisher-side proxy for one lidar retrieval parameter instance: a failure mode plus vertical
 * and horizontal resolution as floats. Setters keep a value and mark it valid and dirty.
 * notifyProvideAttributeValueUpdate marks remotely requested attributes dirty.
 * getAttributeValuesToUpdate writes each valid attribute that is dirty, or every valid one when
 * updateAll is set, and clears dirty for each one written.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

public class LidarRet1ParProxy extends EarthCAREProxy implements LidarRet1Par {
  private AttributeHandle failureModeHandle, verticalResolutionHandle, horizontalResolutionHandle;
  /**
   * An attribute that was never set stays invalid, so it is left out of every update, even a full
   * one.
   */
  private boolean failureModeIsValid, failureModeIsDirty, verticalResolutionIsValid, verticalResolutionIsDirty, horizontalResolutionIsValid, horizontalResolutionIsDirty;
  private FailureMode failureMode;
  private float verticalResolution, horizontalResolution;

  protected LidarRet1ParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected LidarRet1ParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected LidarRet1ParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      verticalResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "verticalResolution");
      horizontalResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "horizontalResolution");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * A request naming only verticalResolution marks just that attribute dirty. The superclass
   * handles the rest of the request.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(verticalResolutionHandle)) verticalResolutionIsDirty = true;
    if (ahs.contains(horizontalResolutionHandle)) horizontalResolutionIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Setting verticalResolution to 500f and horizontalResolution to 1000f and then running one
   * partial pass writes both as 4-byte big-endian HLAfloat32BE values and clears both dirty flags.
   * An immediate second partial pass writes neither, and a full pass writes both again.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (verticalResolutionIsValid && (updateAll || verticalResolutionIsDirty)) { ahvm.put(verticalResolutionHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(verticalResolution).toByteArray()); verticalResolutionIsDirty = false; }
    if (horizontalResolutionIsValid && (updateAll || horizontalResolutionIsDirty)) { ahvm.put(horizontalResolutionHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(horizontalResolution).toByteArray()); horizontalResolutionIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * v must not be null, because the encoding pass calls encode on the stored failure mode.
   */
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  /**
   * The value is stored before updateAttributeValues runs, so it survives a send that throws. The
   * lock held during the send keeps other setters on this proxy waiting until it finishes.
   */
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized void setVerticalResolution(float v) { verticalResolution = v; verticalResolutionIsValid = verticalResolutionIsDirty = true; }
  public synchronized void setVerticalResolution(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setVerticalResolution(v); updateAttributeValues(tag); }
  public synchronized void setHorizontalResolution(float v) { horizontalResolution = v; horizontalResolutionIsValid = horizontalResolutionIsDirty = true; }
  public synchronized void setHorizontalResolution(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setHorizontalResolution(v); updateAttributeValues(tag); }
}
