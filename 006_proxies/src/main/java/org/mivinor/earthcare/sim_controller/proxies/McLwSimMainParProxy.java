/*
 * Publishing side of the failure mode, random number seed and output resolution parameters. Each
 * value goes from a setter into a private field with valid and dirty flags. It then leaves through
 * getAttributeValuesToUpdate, which encodes flagged values into the RTI's attribute map before
 * EarthCAREProxy adds its own entries. Requests for current values reach
 * notifyProvideAttributeValueUpdate, which only re-flags the requested attributes as dirty. This
 * class adds no decoding or listener code.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

public class McLwSimMainParProxy extends EarthCAREProxy implements McLwSimMainPar {
  private AttributeHandle failureModeHandle, randomNumberSeedHandle, outputResolutionHandle;
  /**
   * For each attribute, valid is raised by the first set and never lowered, which keeps unset
   * values out of every update. Dirty is raised by a set or a provide request and lowered once the
   * value is placed in a map.
   */
  private boolean failureModeIsValid, failureModeIsDirty, randomNumberSeedIsValid, randomNumberSeedIsDirty, outputResolutionIsValid, outputResolutionIsDirty;
  private FailureMode failureMode;
  private float randomNumberSeed, outputResolution;

  protected McLwSimMainParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected McLwSimMainParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected McLwSimMainParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * Called by every constructor after super. Each name must match the object class's attribute
   * exactly, and any lookup failure becomes an RTIinternalError carrying the original's text.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      randomNumberSeedHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "randomNumberSeed");
      outputResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "outputResolution");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(randomNumberSeedHandle)) randomNumberSeedIsDirty = true;
    if (ahs.contains(outputResolutionHandle)) outputResolutionIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Seed and resolution are each written as 4 big-endian bytes; the failure mode uses its own
   * encode. With updateAll false, only dirty values are added, so a seed that was set once and
   * already sent is skipped until it is set again or requested.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (randomNumberSeedIsValid && (updateAll || randomNumberSeedIsDirty)) { ahvm.put(randomNumberSeedHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(randomNumberSeed).toByteArray()); randomNumberSeedIsDirty = false; }
    if (outputResolutionIsValid && (updateAll || outputResolutionIsDirty)) { ahvm.put(outputResolutionHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(outputResolution).toByteArray()); outputResolutionIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  /**
   * Stores first, then hands the tag to the inherited updateAttributeValues. Both steps run under
   * this object's lock, so another synchronized setter cannot slip between them.
   */
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized void setRandomNumberSeed(float v) { randomNumberSeed = v; randomNumberSeedIsValid = randomNumberSeedIsDirty = true; }
  public synchronized void setRandomNumberSeed(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setRandomNumberSeed(v); updateAttributeValues(tag); }
  public synchronized void setOutputResolution(float v) { outputResolution = v; outputResolutionIsValid = outputResolutionIsDirty = true; }
  public synchronized void setOutputResolution(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setOutputResolution(v); updateAttributeValues(tag); }
}
