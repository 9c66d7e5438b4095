/*
 * Mirrors a RadarPar object owned by another federate. The constructor resolves the failureMode
 * and pulseRepetitionFrequency handles and requests their current values. setPasselValues decodes
 * each reflection into a new passel and into the cached fields. notifyListeners then passes that
 * passel to every registered listener before the base class's own notification.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAfloat32BE;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RadarParProxy extends EarthCAREProxy implements RadarPar {

  /**
   * Copy-on-write, so listener changes made during a notification apply from the next update on.
   */
  private final CopyOnWriteArrayList<RadarParPasselListener> passelListeners = new CopyOnWriteArrayList<RadarParPasselListener>();
  private AttributeHandle failureModeHandle;
  /**
   * Starts as a freshly constructed FailureMode, with the frequency at zero; the getters return
   * these until a reflection carries the values.
   */
  private FailureMode failureMode = new FailureMode();
  private AttributeHandle pulseRepetitionFrequencyHandle;
  private float pulseRepetitionFrequency;

  /** A discovered instance; asks the owner for the current values. */
  protected RadarParProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
    super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "failureMode");
      pulseRepetitionFrequencyHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "pulseRepetitionFrequency");
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      ahs.add(failureModeHandle);
      ahs.add(pulseRepetitionFrequencyHandle);
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    } catch (RTIexception rtie) {
      // Any failure in the lookups or in the request surfaces as RTIinternalError with the
      // original exception's text.
      throw new RTIinternalError(rtie.toString());
    }
  }

  public void addRadarParPasselListener(RadarParPasselListener l) {
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeRadarParPasselListener(RadarParPasselListener l) {
    passelListeners.remove(l);
  }

  @Override
  protected Object createPassel() {
    return new RadarParPassel();
  }

  @Override
  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    RadarParPassel localPassel = (RadarParPassel) passel;
    if (ahvm.containsKey(failureModeHandle)) {
      // FailureMode.decode turns the raw bytes into a value, and the chained assignment stores
      // that same object in both the cache and the passel.
      failureMode = localPassel.failureMode = FailureMode.decode(ahvm.get(failureModeHandle));
      localPassel.failureModeIsValid = true;
    }
    // Absent attributes are skipped, so an update carrying only failureMode leaves the cached
    // frequency as it was.
    if (ahvm.containsKey(pulseRepetitionFrequencyHandle)) {
      HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      dataElement.decode(new ByteWrapper(ahvm.get(pulseRepetitionFrequencyHandle)));
      pulseRepetitionFrequency = localPassel.pulseRepetitionFrequency = dataElement.getValue();
      localPassel.pulseRepetitionFrequencyIsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  @Override
  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    // With no listener yet, waits up to 300 seconds on listenerLatch and throws an Error on
    // timeout. An interrupt restores the flag and continues, notifying whoever is registered by
    // then.
    if (passelListeners.isEmpty()) {
      try {
        if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
          throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    for (RadarParPasselListener listener : passelListeners) {
      listener.passelUpdated(this, (RadarParPassel) passel);
    }
    super.notifyListeners(passel, ahvm);
  }

  public synchronized FailureMode getFailureMode() {
    return failureMode;
  }

  public synchronized float getPulseRepetitionFrequency() {
    return pulseRepetitionFrequency;
  }
}
