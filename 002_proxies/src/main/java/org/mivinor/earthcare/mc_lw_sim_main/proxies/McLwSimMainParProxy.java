/*
 * Receiving side of McLwSimMainPar, made by McLwSimMainFederate's discovery factory. On
 * construction it resolves the three attribute handles and asks the RTI for their current values.
 * For each reflected update, createPassel supplies a fresh McLwSimMainParPassel. setPasselValues
 * decodes only the attributes present, into both that passel and the proxy's own fields, and sets
 * their flags. notifyListeners relies on those flags: it calls per-attribute listeners, then
 * passel listeners, then EarthCARE's and the root's. The getters return whichever came last, a
 * decoded update or a local set.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAfloat32BE;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The subscriber's side of McLwSimMainPar: values set here stay local. */
public class McLwSimMainParProxy extends EarthCAREProxy implements McLwSimMainPar {

  private final CopyOnWriteArrayList<McLwSimMainParListener> listeners = new CopyOnWriteArrayList<McLwSimMainParListener>();
  private final CopyOnWriteArrayList<McLwSimMainParPasselListener> passelListeners = new CopyOnWriteArrayList<McLwSimMainParPasselListener>();
  private AttributeHandle failureModeHandle;
  /**
   * Starts at code 0, so getFailureMode is non-null before any update arrives.
   */
  private FailureMode failureMode = new FailureMode();
  private AttributeHandle randomNumberSeedHandle;
  /**
   * Both floats read 0.0f until an update arrives or they are set locally.
   */
  private float randomNumberSeed;
  private AttributeHandle outputResolutionHandle;
  private float outputResolution;

  protected McLwSimMainParProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
    // EarthCAREProxy's constructor has already sent an empty value request; the request below
    // names this class's three attributes.
    super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
    try {
      // The handles must be resolved before any update is decoded, because setPasselValues matches
      // map keys against them.
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      randomNumberSeedHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "randomNumberSeed");
      outputResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "outputResolution");
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      ahs.add(failureModeHandle);
      ahs.add(randomNumberSeedHandle);
      ahs.add(outputResolutionHandle);
      // Asking for current values lets an instance whose values were sent before this federate
      // discovered it still deliver them.
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    } catch (RTIexception rtie) {
      // Any lookup or request failure becomes RTIinternalError, the only checked exception
      // declared.
      throw new RTIinternalError(rtie.toString());
    }
  }

  public void addMcLwSimMainParListener(McLwSimMainParListener l) {
    // As in the other add methods of this chain, resetWaitForListener is called before the
    // listener is added.
    resetWaitForListener();
    listeners.add(l);
  }

  public void removeMcLwSimMainParListener(McLwSimMainParListener l) {
    listeners.remove(l);
  }

  public void addMcLwSimMainParPasselListener(McLwSimMainParPasselListener l) {
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeMcLwSimMainParPasselListener(McLwSimMainParPasselListener l) {
    passelListeners.remove(l);
  }

  @Override
  protected Object createPassel() {
    return new McLwSimMainParPassel();
  }

  /**
   * Reads four big-endian bytes as an IEEE float: 3F 80 00 00 gives 1.0f.
   */
  private static float decodeFloat(byte[] value) {
    HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
    dataElement.decode(new ByteWrapper(value));
    return dataElement.getValue();
  }

  @Override
  protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
    McLwSimMainParPassel localPassel = (McLwSimMainParPassel) passel;
    // Each attribute is handled only if present. An update carrying only outputResolution = 2.5
    // sets that field and its flag, while getRandomNumberSeed still returns the earlier seed and
    // its passel flag stays false.
    if (attributeHandleValueMap.containsKey(failureModeHandle)) {
      // The chained assignment stores the decoded value in the proxy field for the getters and in
      // the passel for the listeners.
      failureMode = localPassel.failureMode = FailureMode.decode((byte[]) attributeHandleValueMap.get(failureModeHandle));
      localPassel.failureModeIsValid = true;
    }
    if (attributeHandleValueMap.containsKey(randomNumberSeedHandle)) {
      randomNumberSeed = localPassel.randomNumberSeed = decodeFloat((byte[]) attributeHandleValueMap.get(randomNumberSeedHandle));
      localPassel.randomNumberSeedIsValid = true;
    }
    if (attributeHandleValueMap.containsKey(outputResolutionHandle)) {
      outputResolution = localPassel.outputResolution = decodeFloat((byte[]) attributeHandleValueMap.get(outputResolutionHandle));
      localPassel.outputResolutionIsValid = true;
    }
    // The map goes on to EarthCARE and the root, which add no attributes.
    super.setPasselValues(passel, attributeHandleValueMap);
  }

  @Override
  protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
    McLwSimMainParPassel localPassel = (McLwSimMainParPassel) passel;
    // Same rule as in EarthCAREProxy, applied to this class's lists: with no listener attached, it
    // waits up to 300 seconds on listenerLatch and then throws an Error.
    if (listeners.isEmpty() && passelListeners.isEmpty()) {
      try {
        if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
          throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    // Per-attribute callbacks fire only for attributes in this update, always in the order failure
    // mode, seed, resolution.
    if (localPassel.failureModeIsValid) {
      for (McLwSimMainParListener listener : listeners) listener.failureModeUpdated(this, localPassel, localPassel.getFailureMode());
    }
    if (localPassel.randomNumberSeedIsValid) {
      for (McLwSimMainParListener listener : listeners) listener.randomNumberSeedUpdated(this, localPassel, localPassel.getRandomNumberSeed());
    }
    if (localPassel.outputResolutionIsValid) {
      for (McLwSimMainParListener listener : listeners) listener.outputResolutionUpdated(this, localPassel, localPassel.getOutputResolution());
    }
    // Passel listeners run after all per-attribute callbacks, with the same passel.
    for (McLwSimMainParPasselListener listener : passelListeners) {
      listener.passelUpdated(this, localPassel);
    }
    super.notifyListeners(passel, attributeHandleValueMap);
  }

  /**
   * Only changes the local field; nothing is sent.
   */
  public synchronized void setFailureMode(FailureMode pFailureMode) {
    failureMode = pFailureMode;
  }

  /**
   * Stores the value, then calls the base class's updateAttributeValues with the tag. The update's
   * exceptions, such as AttributeNotOwned, come from that call. Both steps run under the proxy's
   * lock, so no other synchronized setter can change a value between them.
   */
  public synchronized void setFailureMode(FailureMode pFailureMode, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setFailureMode(pFailureMode);
    updateAttributeValues(userSuppliedTag);
  }

  /**
   * Returns the latest of a local set and a decoded update.
   */
  public synchronized FailureMode getFailureMode() {
    return failureMode;
  }

  public synchronized void setRandomNumberSeed(float pRandomNumberSeed) {
    randomNumberSeed = pRandomNumberSeed;
  }

  /**
   * Store and send under one lock, as with the failure mode.
   */
  public synchronized void setRandomNumberSeed(float pRandomNumberSeed, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setRandomNumberSeed(pRandomNumberSeed);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized float getRandomNumberSeed() {
    return randomNumberSeed;
  }

  public synchronized void setOutputResolution(float pOutputResolution) {
    outputResolution = pOutputResolution;
  }

  /**
   * Store and send under one lock, as with the failure mode.
   */
  public synchronized void setOutputResolution(float pOutputResolution, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setOutputResolution(pOutputResolution);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized float getOutputResolution() {
    return outputResolution;
  }
}
