/*
 * Proxy for an instance with two float64 attributes, solarPos1 and solarPos2, serving both values
 * this federate sends and values reflected to it. Each attribute has a value, a valid flag (set or
 * received) and a dirty flag (due to be sent). Setters and provide-update requests mark attributes
 * dirty, and getAttributeValuesToUpdate encodes the valid ones that are due. Incoming maps go
 * first through setPasselValues, which fills the proxy and the passel, then through
 * notifyListeners. Every override ends by calling its superclass version.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;
import java.util.concurrent.*;

public class OrbitPropagatorOutProxy extends EarthCAREProxy implements OrbitPropagatorOut {
  private final CopyOnWriteArrayList<OrbitPropagatorOutListener> listeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<OrbitPropagatorOutPasselListener> passelListeners = new CopyOnWriteArrayList<>();
  private AttributeHandle solarPos1Handle, solarPos2Handle;
  private boolean solarPos1IsValid, solarPos1IsDirty, solarPos2IsValid, solarPos2IsDirty;
  private double solarPos1, solarPos2;

  /**
   * Used for an instance known by handle: after the handle lookup it asks the RTI for the current
   * values of both attributes, with an empty tag, so that reflections can fill the fields; any
   * RTIexception becomes an RTIinternalError carrying its text.
   */
  protected OrbitPropagatorOutProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
    try {
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      ahs.add(solarPos1Handle); ahs.add(solarPos2Handle);
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * This constructor and the next only look up the attribute handles; they request no values.
   */
  protected OrbitPropagatorOutProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected OrbitPropagatorOutProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * Handles are looked up by name on this instance's class, so the class must define solarPos1 and
   * solarPos2; a failed lookup is rethrown as RTIinternalError.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      solarPos1Handle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "solarPos1");
      solarPos2Handle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "solarPos2");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * A request only raises the dirty flags; the value goes out through getAttributeValuesToUpdate,
   * and only if it is also valid.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(solarPos1Handle)) solarPos1IsDirty = true;
    if (ahs.contains(solarPos2Handle)) solarPos2IsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Example: solarPos1 is set (valid and dirty) and solarPos2 never is. With updateAll false, only
   * solarPos1 is put, as 8 big-endian bytes, and its dirty flag is cleared, so a second call adds
   * nothing. solarPos2 is skipped even when updateAll is true.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (solarPos1IsValid && (updateAll || solarPos1IsDirty)) { ahvm.put(solarPos1Handle, OmtEncoderFactory.getInstance().createHLAfloat64BE(solarPos1).toByteArray()); solarPos1IsDirty = false; }
    if (solarPos2IsValid && (updateAll || solarPos2IsDirty)) { ahvm.put(solarPos2Handle, OmtEncoderFactory.getInstance().createHLAfloat64BE(solarPos2).toByteArray()); solarPos2IsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public void addOrbitPropagatorOutListener(OrbitPropagatorOutListener l) { resetWaitForListener(); listeners.add(l); }
  public void removeOrbitPropagatorOutListener(OrbitPropagatorOutListener l) { listeners.remove(l); }
  public void addOrbitPropagatorOutPasselListener(OrbitPropagatorOutPasselListener l) { resetWaitForListener(); passelListeners.add(l); }
  public void removeOrbitPropagatorOutPasselListener(OrbitPropagatorOutPasselListener l) { passelListeners.remove(l); }
  protected Object createPassel() { return new OrbitPropagatorOutPassel(); }

  /**
   * Reflected values become valid but not dirty, so they are not sent back unless requested or
   * updateAll is true; an attribute absent from the map keeps its previous value in the proxy.
   */
  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    OrbitPropagatorOutPassel p = (OrbitPropagatorOutPassel) passel;
    if (ahvm.containsKey(solarPos1Handle)) {
      HLAfloat64BE e = OmtEncoderFactory.getInstance().createHLAfloat64BE();
      e.decode(new ByteWrapper(ahvm.get(solarPos1Handle)));
      solarPos1 = p.solarPos1 = e.getValue();
      solarPos1IsValid = p.solarPos1IsValid = true;
    }
    if (ahvm.containsKey(solarPos2Handle)) {
      HLAfloat64BE e = OmtEncoderFactory.getInstance().createHLAfloat64BE();
      e.decode(new ByteWrapper(ahvm.get(solarPos2Handle)));
      solarPos2 = p.solarPos2 = e.getValue();
      solarPos2IsValid = p.solarPos2IsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  /**
   * If neither list has a listener, it blocks up to 300 seconds on the inherited listenerLatch and
   * throws Error on timeout; an interrupt restores the thread's flag and delivery continues.
   */
  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    OrbitPropagatorOutPassel p = (OrbitPropagatorOutPassel) passel;
    if (listeners.isEmpty() && passelListeners.isEmpty()) try {
      if (!listenerLatch.await(300L, TimeUnit.SECONDS)) throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    // Per-attribute listeners hear only about attributes present in this map; passel listeners are
    // called once per update in any case.
    if (ahvm.containsKey(solarPos1Handle)) for (OrbitPropagatorOutListener l : listeners) l.solarPos1Updated(this, p, p.getSolarPos1());
    if (ahvm.containsKey(solarPos2Handle)) for (OrbitPropagatorOutListener l : listeners) l.solarPos2Updated(this, p, p.getSolarPos2());
    for (OrbitPropagatorOutPasselListener l : passelListeners) l.passelUpdated(this, p);
    super.notifyListeners(passel, ahvm);
  }

  /**
   * Setting marks the value valid and dirty without sending it; the tag overload then calls
   * updateAttributeValues while still holding this proxy's lock.
   */
  public synchronized void setSolarPos1(double v) { solarPos1 = v; solarPos1IsValid = solarPos1IsDirty = true; }
  public synchronized void setSolarPos1(double v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setSolarPos1(v); updateAttributeValues(tag); }
  /**
   * Returns the last value set or reflected, or 0.0 if neither has happened.
   */
  public synchronized double getSolarPos1() { return solarPos1; }
  public synchronized void setSolarPos2(double v) { solarPos2 = v; solarPos2IsValid = solarPos2IsDirty = true; }
  public synchronized void setSolarPos2(double v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setSolarPos2(v); updateAttributeValues(tag); }
  public synchronized double getSolarPos2() { return solarPos2; }
}
