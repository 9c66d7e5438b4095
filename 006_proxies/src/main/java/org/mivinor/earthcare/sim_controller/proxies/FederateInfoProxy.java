/*
 * Subscriber-side proxy that caches a federate's name, model version, failure mode and execution
 * status, and forwards each incoming update to listeners. Attribute handles are looked up by name
 * when the proxy is built. setPasselValues decodes whichever attributes an update carries into
 * both the cached fields and a FederateInfoPassel. notifyListeners then passes that passel to each
 * passel listener before the superclass's own notification runs. The getters read the cache, which
 * keeps the last received value of any attribute an update omits.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;
import java.util.concurrent.*;

public class FederateInfoProxy extends EarthCAREProxy implements FederateInfo {
  private final CopyOnWriteArrayList<FederateInfoPasselListener> passelListeners = new CopyOnWriteArrayList<>();
  private AttributeHandle nameHandle, modelVersionHandle, failureModeHandle, execStatusHandle;
  /**
   * name and modelVersion start as empty strings and failureMode as code 0. execStatus has no
   * default and stays null until an update carries it.
   */
  private String name = "", modelVersion = "";
  private FailureMode failureMode = new FailureMode();
  private ExecStatus execStatus;

  /**
   * Used for an already existing instance. After the handle lookup it asks the RTI, with an empty
   * tag, for current values of all four attributes. Any RTI failure is rethrown as
   * RTIinternalError.
   */
  protected FederateInfoProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
    try {
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      ahs.add(nameHandle); ahs.add(modelVersionHandle); ahs.add(failureModeHandle); ahs.add(execStatusHandle);
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  protected FederateInfoProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected FederateInfoProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * If any of the four name lookups fails, the failure is rethrown as RTIinternalError carrying
   * the original message.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      nameHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "name");
      modelVersionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "modelVersion");
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      execStatusHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "execStatus");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  public void addFederateInfoPasselListener(FederateInfoPasselListener l) { resetWaitForListener(); passelListeners.add(l); }
  public void removeFederateInfoPasselListener(FederateInfoPasselListener l) { passelListeners.remove(l); }
  protected Object createPassel() { return new FederateInfoPassel(); }

  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    FederateInfoPassel p = (FederateInfoPassel) passel;
    // For an update carrying only execStatus, name and modelVersion keep their cached values, and
    // the passel reports nameIsValid as false.
    if (ahvm.containsKey(nameHandle)) {
      HLAunicodeString e = OmtEncoderFactory.getInstance().createHLAunicodeString();
      e.decode(new ByteWrapper(ahvm.get(nameHandle)));
      name = p.name = e.getValue();
      p.nameIsValid = true;
    }
    if (ahvm.containsKey(modelVersionHandle)) {
      HLAunicodeString e = OmtEncoderFactory.getInstance().createHLAunicodeString();
      e.decode(new ByteWrapper(ahvm.get(modelVersionHandle)));
      modelVersion = p.modelVersion = e.getValue();
      p.modelVersionIsValid = true;
    }
    if (ahvm.containsKey(failureModeHandle)) {
      failureMode = p.failureMode = FailureMode.decode(ahvm.get(failureModeHandle));
      p.failureModeIsValid = true;
    }
    if (ahvm.containsKey(execStatusHandle)) {
      execStatus = p.execStatus = ExecStatus.decode(ahvm.get(execStatusHandle));
      p.execStatusIsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    FederateInfoPassel p = (FederateInfoPassel) passel;
    // With no passel listener yet, delivery waits up to 300 seconds on listenerLatch and throws
    // Error on timeout. An interrupt restores the thread's flag and delivery carries on, possibly
    // to nobody.
    if (passelListeners.isEmpty()) try {
      if (!listenerLatch.await(300L, TimeUnit.SECONDS)) throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    // The copy-on-write list gives the loop a snapshot, so listeners added or removed meanwhile
    // don't disturb it.
    for (FederateInfoPasselListener l : passelListeners) l.passelUpdated(this, p);
    super.notifyListeners(passel, ahvm);
  }

  public synchronized String getName() { return name; }
  public synchronized String getModelVersion() { return modelVersion; }
  public synchronized FailureMode getFailureMode() { return failureMode; }
  public synchronized ExecStatus getExecStatus() { return execStatus; }
}
