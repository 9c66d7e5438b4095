/*
 * Mirrors one RadarPar object instance, with attributes failureMode and pulseRepetitionFrequency,
 * and carries its values to and from the RTI. Setters store a value and mark it valid and dirty.
 * getAttributeValuesToUpdate encodes the valid values that are dirty, or all valid ones when
 * updateAll is set, and notifyProvideAttributeValueUpdate marks requested ones dirty again. For
 * received maps, setPasselValues decodes each present attribute into the proxy fields and the
 * passel, and notifyListeners then reports the passel. Each of the three constructors calls
 * initializeAttributes right after super, because the update and notify methods compare against
 * the handles it fills in.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;
import java.util.concurrent.*;

public class RadarParProxy extends EarthCAREProxy implements RadarPar {
  private final CopyOnWriteArrayList<RadarParListener> listeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<RadarParPasselListener> passelListeners = new CopyOnWriteArrayList<>();
  private AttributeHandle failureModeHandle, pulseRepetitionFrequencyHandle;
  /**
   * Valid means the field holds a set or received value and may be sent; dirty means it still has
   * to go out. Both start false, so nothing is sent until a setter or a received update makes the
   * value valid.
   */
  private boolean failureModeIsValid, failureModeIsDirty, pulseRepetitionFrequencyIsValid, pulseRepetitionFrequencyIsDirty;
  private FailureMode failureMode = new FailureMode();
  private float pulseRepetitionFrequency;

  protected RadarParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected RadarParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected RadarParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      pulseRepetitionFrequencyHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "pulseRepetitionFrequency");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * A request for current values marks the requested attributes dirty again, so the next
   * getAttributeValuesToUpdate sends them even if they went out before.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(pulseRepetitionFrequencyHandle)) pulseRepetitionFrequencyIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    // Example: setFailureMode(m) makes failureMode valid and dirty, so it is encoded here and its
    // dirty flag cleared. A later call with updateAll false leaves it out, and one with updateAll
    // true sends it again. An attribute that was never set stays out either way.
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (pulseRepetitionFrequencyIsValid && (updateAll || pulseRepetitionFrequencyIsDirty)) { ahvm.put(pulseRepetitionFrequencyHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(pulseRepetitionFrequency).toByteArray()); pulseRepetitionFrequencyIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public void addRadarParListener(RadarParListener l) { resetWaitForListener(); listeners.add(l); }
  public void removeRadarParListener(RadarParListener l) { listeners.remove(l); }
  public void addRadarParPasselListener(RadarParPasselListener l) { resetWaitForListener(); passelListeners.add(l); }
  public void removeRadarParPasselListener(RadarParPasselListener l) { passelListeners.remove(l); }
  protected Object createPassel() { return new RadarParPassel(); }

  /**
   * Attributes missing from the map leave the proxy fields as they were and are not written into
   * the passel. The getters therefore give the latest known values, while the passel holds only
   * this update's.
   */
  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    RadarParPassel p = (RadarParPassel) passel;
    if (ahvm.containsKey(failureModeHandle)) {
      failureMode = p.failureMode = FailureMode.decode(ahvm.get(failureModeHandle));
      failureModeIsValid = p.failureModeIsValid = true;
    }
    if (ahvm.containsKey(pulseRepetitionFrequencyHandle)) {
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(pulseRepetitionFrequencyHandle)));
      pulseRepetitionFrequency = p.pulseRepetitionFrequency = e.getValue();
      pulseRepetitionFrequencyIsValid = p.pulseRepetitionFrequencyIsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  /**
   * With no listener of either kind attached, this waits up to 300 seconds on listenerLatch. A
   * timeout throws an Error. An interrupt ends the wait, restores the interrupt flag and goes on
   * to deliver to whatever listeners exist.
   */
  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    RadarParPassel p = (RadarParPassel) passel;
    if (listeners.isEmpty() && passelListeners.isEmpty()) try {
      if (!listenerLatch.await(300L, TimeUnit.SECONDS)) throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    if (ahvm.containsKey(failureModeHandle)) for (RadarParListener l : listeners) l.failureModeUpdated(this, p, p.getFailureMode());
    if (ahvm.containsKey(pulseRepetitionFrequencyHandle)) for (RadarParListener l : listeners) l.pulseRepetitionFrequencyUpdated(this, p, p.getPulseRepetitionFrequency());
    // Passel listeners get every update once, after the per-attribute callbacks, even when neither
    // attribute was in the map.
    for (RadarParPasselListener l : passelListeners) l.passelUpdated(this, p);
    super.notifyListeners(passel, ahvm);
  }

  /**
   * The untagged setter only marks the value, while the tagged overload also calls
   * updateAttributeValues. The test expects a failure mode set without a tag to arrive together
   * with a frequency set with a tag after it.
   */
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized FailureMode getFailureMode() { return failureMode; }
  public synchronized void setPulseRepetitionFrequency(float v) { pulseRepetitionFrequency = v; pulseRepetitionFrequencyIsValid = pulseRepetitionFrequencyIsDirty = true; }
  public synchronized void setPulseRepetitionFrequency(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setPulseRepetitionFrequency(v); updateAttributeValues(tag); }
  public synchronized float getPulseRepetitionFrequency() { return pulseRepetitionFrequency; }
}
