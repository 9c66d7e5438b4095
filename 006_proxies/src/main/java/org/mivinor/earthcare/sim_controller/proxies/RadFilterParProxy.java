/*
 * Sends and receives three parameters of one object instance: a FailureMode and float starting and
 * ending altitudes. Local setters feed getAttributeValuesToUpdate through valid and dirty flags.
 * Reflected updates go through setPasselValues, which decodes into both a new RadFilterParPassel
 * and the proxy's fields. They then go through notifyListeners, which calls per-attribute
 * listeners for the attributes present and passel listeners on every update. Each of these
 * overrides ends by calling its EarthCAREProxy version.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;
import java.util.concurrent.*;

public class RadFilterParProxy extends EarthCAREProxy implements RadFilterPar {
  private final CopyOnWriteArrayList<RadFilterParListener> listeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<RadFilterParPasselListener> passelListeners = new CopyOnWriteArrayList<>();
  private AttributeHandle failureModeHandle, startingAltitudeHandle, endingAltitudeHandle;
  private boolean failureModeIsValid, failureModeIsDirty, startingAltitudeIsValid, startingAltitudeIsDirty, endingAltitudeIsValid, endingAltitudeIsDirty;
  /**
   * Starts as a default FailureMode rather than null, so getFailureMode returns an object before
   * any set or update. Because that default is not valid, it is never sent.
   */
  private FailureMode failureMode = new FailureMode();
  private float startingAltitude, endingAltitude;

  protected RadFilterParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected RadFilterParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected RadFilterParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * Lookups use the exact attribute names; any RTIexception becomes RTIinternalError carrying the
   * original's text.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      startingAltitudeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "startingAltitude");
      endingAltitudeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "endingAltitude");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * A provide request only marks values dirty; whether each value is actually sent is decided in
   * getAttributeValuesToUpdate by its valid flag.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(startingAltitudeHandle)) startingAltitudeIsDirty = true;
    if (ahs.contains(endingAltitudeHandle)) endingAltitudeIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Each altitude is sent as 4 big-endian bytes. Values taken from received updates count as
   * valid, so a full update re-sends them even though setPasselValues never marks them dirty.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    if (startingAltitudeIsValid && (updateAll || startingAltitudeIsDirty)) { ahvm.put(startingAltitudeHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(startingAltitude).toByteArray()); startingAltitudeIsDirty = false; }
    if (endingAltitudeIsValid && (updateAll || endingAltitudeIsDirty)) { ahvm.put(endingAltitudeHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(endingAltitude).toByteArray()); endingAltitudeIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * Adding a listener of either kind means notifyListeners finds a non-empty list and skips its
   * latch wait.
   */
  public void addRadFilterParListener(RadFilterParListener l) { resetWaitForListener(); listeners.add(l); }
  public void removeRadFilterParListener(RadFilterParListener l) { listeners.remove(l); }
  public void addRadFilterParPasselListener(RadFilterParPasselListener l) { resetWaitForListener(); passelListeners.add(l); }
  public void removeRadFilterParPasselListener(RadFilterParPasselListener l) { passelListeners.remove(l); }
  protected Object createPassel() { return new RadFilterParPassel(); }

  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    RadFilterParPassel p = (RadFilterParPassel) passel;
    if (ahvm.containsKey(failureModeHandle)) {
      // FailureMode decodes straight from the byte array, while the altitudes go through an
      // HLAfloat32BE decoder wrapped around the bytes. The decoded object is shared by the passel
      // and the proxy field.
      failureMode = p.failureMode = FailureMode.decode(ahvm.get(failureModeHandle));
      failureModeIsValid = p.failureModeIsValid = true;
    }
    // Example: a map holding only startingAltitude yields a passel with startingAltitudeIsValid
    // true and endingAltitudeIsValid still false, and the proxy's endingAltitude keeps its
    // previous value.
    if (ahvm.containsKey(startingAltitudeHandle)) {
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(startingAltitudeHandle)));
      startingAltitude = p.startingAltitude = e.getValue();
      startingAltitudeIsValid = p.startingAltitudeIsValid = true;
    }
    if (ahvm.containsKey(endingAltitudeHandle)) {
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(endingAltitudeHandle)));
      endingAltitude = p.endingAltitude = e.getValue();
      endingAltitudeIsValid = p.endingAltitudeIsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    RadFilterParPassel p = (RadFilterParPassel) passel;
    // If no listener is registered, this blocks the calling thread for up to 300 seconds on
    // listenerLatch and throws Error on timeout. An interrupt stops the wait, re-sets the
    // interrupt flag and lets notification continue.
    if (listeners.isEmpty() && passelListeners.isEmpty()) try {
      if (!listenerLatch.await(300L, TimeUnit.SECONDS)) throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    // Each update notifies in this order: failure mode, starting altitude and ending altitude
    // listeners, then passel listeners, then the base class. Each per-attribute callback gets the
    // passel and the value read from it.
    if (ahvm.containsKey(failureModeHandle)) for (RadFilterParListener l : listeners) l.failureModeUpdated(this, p, p.getFailureMode());
    if (ahvm.containsKey(startingAltitudeHandle)) for (RadFilterParListener l : listeners) l.startingAltitudeUpdated(this, p, p.getStartingAltitude());
    if (ahvm.containsKey(endingAltitudeHandle)) for (RadFilterParListener l : listeners) l.endingAltitudeUpdated(this, p, p.getEndingAltitude());
    for (RadFilterParPasselListener l : passelListeners) l.passelUpdated(this, p);
    super.notifyListeners(passel, ahvm);
  }

  /**
   * Plain setters change only local fields and flags; the tagged overloads store first and then
   * pass the tag to updateAttributeValues, all under this object's lock.
   */
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  /**
   * Returns the last value set locally or received, whichever came later.
   */
  public synchronized FailureMode getFailureMode() { return failureMode; }
  public synchronized void setStartingAltitude(float v) { startingAltitude = v; startingAltitudeIsValid = startingAltitudeIsDirty = true; }
  public synchronized void setStartingAltitude(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setStartingAltitude(v); updateAttributeValues(tag); }
  public synchronized float getStartingAltitude() { return startingAltitude; }
  public synchronized void setEndingAltitude(float v) { endingAltitude = v; endingAltitudeIsValid = endingAltitudeIsDirty = true; }
  public synchronized void setEndingAltitude(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setEndingAltitude(v); updateAttributeValues(tag); }
  public synchronized float getEndingAltitude() { return endingAltitude; }
}
