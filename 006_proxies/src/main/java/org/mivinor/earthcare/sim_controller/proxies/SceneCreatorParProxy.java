/*
 * Mirrors one SceneCreatorPar object instance, with failureMode and the float attributes xExtent,
 * yExtent, zExtent and horizontalResolution. Each attribute follows the same cycle. A setter
 * stores it and marks it valid and dirty. getAttributeValuesToUpdate encodes it when it is valid
 * and dirty, or valid and updateAll is set, then clears dirty. notifyProvideAttributeValueUpdate
 * marks requested attributes dirty for resending. Received maps go through setPasselValues, which
 * decodes each present attribute into the proxy and a SceneCreatorParPassel, and then through
 * notifyListeners, which calls the per-attribute and passel listeners. The three constructors call
 * initializeAttributes after super, because the update and notify methods match maps and sets
 * against the handles it resolves.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.*;
import hla.rti1516.jlc.*;
import hla.rti1516.jlc.omt.OmtEncoderFactory;
import java.util.concurrent.*;

public class SceneCreatorParProxy extends EarthCAREProxy implements SceneCreatorPar {
  private final CopyOnWriteArrayList<SceneCreatorParListener> listeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<SceneCreatorParPasselListener> passelListeners = new CopyOnWriteArrayList<>();
  private AttributeHandle failureModeHandle, xExtentHandle, yExtentHandle, zExtentHandle, horizontalResolutionHandle;
  /**
   * Each valid flag says the matching field holds a set or received value and may be sent. Each
   * dirty flag says the value has not gone out since it changed or was requested. All flags start
   * false.
   */
  private boolean failureModeIsValid, failureModeIsDirty, xExtentIsValid, xExtentIsDirty, yExtentIsValid, yExtentIsDirty, zExtentIsValid, zExtentIsDirty, horizontalResolutionIsValid, horizontalResolutionIsDirty;
  /**
   * getFailureMode returns this default instance until a value is set or received, but the default
   * is not sent while failureModeIsValid is false.
   */
  private FailureMode failureMode = new FailureMode();
  private float xExtent, yExtent, zExtent, horizontalResolution;

  protected SceneCreatorParProxy(RTIambassador rti, ObjectInstanceHandle ih, ObjectClassHandle ch, String name) throws RTIinternalError {
    super(rti, ih, ch, name);
    initializeAttributes();
  }

  protected SceneCreatorParProxy(RTIambassador rti, ObjectClassHandle ch) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch);
    initializeAttributes();
  }

  protected SceneCreatorParProxy(RTIambassador rti, ObjectClassHandle ch, String name) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(rti, ch, name);
    initializeAttributes();
  }

  /**
   * The five handles are looked up by attribute name on this instance's class. Any RTIexception,
   * such as one for an unknown name, becomes an RTIinternalError carrying the original's text.
   */
  private void initializeAttributes() throws RTIinternalError {
    try {
      failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
      xExtentHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "xExtent");
      yExtentHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "yExtent");
      zExtentHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "zExtent");
      horizontalResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "horizontalResolution");
    } catch (RTIexception e) {
      throw new RTIinternalError(e.toString());
    }
  }

  /**
   * Only the requested attributes are marked. A request naming xExtent alone resends xExtent and
   * leaves the others as they were. The whole set still goes to super.
   */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet ahs, byte[] tag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    if (ahs.contains(failureModeHandle)) failureModeIsDirty = true;
    if (ahs.contains(xExtentHandle)) xExtentIsDirty = true;
    if (ahs.contains(yExtentHandle)) yExtentIsDirty = true;
    if (ahs.contains(zExtentHandle)) zExtentIsDirty = true;
    if (ahs.contains(horizontalResolutionHandle)) horizontalResolutionIsDirty = true;
    super.notifyProvideAttributeValueUpdate(ahs, tag);
  }

  /**
   * Example: setXExtent(1f) and then setHorizontalResolution(4f, tag) leave xExtent and
   * horizontalResolution valid and dirty. With updateAll false, just those two enter the map and
   * both dirty flags are cleared. yExtent and zExtent stay out because they were never set.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    if (failureModeIsValid && (updateAll || failureModeIsDirty)) { ahvm.put(failureModeHandle, failureMode.encode().toByteArray()); failureModeIsDirty = false; }
    // Each float is written as an HLAfloat32BE, four bytes big-endian, and setPasselValues reads
    // it back with the same type.
    if (xExtentIsValid && (updateAll || xExtentIsDirty)) { ahvm.put(xExtentHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(xExtent).toByteArray()); xExtentIsDirty = false; }
    if (yExtentIsValid && (updateAll || yExtentIsDirty)) { ahvm.put(yExtentHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(yExtent).toByteArray()); yExtentIsDirty = false; }
    if (zExtentIsValid && (updateAll || zExtentIsDirty)) { ahvm.put(zExtentHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(zExtent).toByteArray()); zExtentIsDirty = false; }
    if (horizontalResolutionIsValid && (updateAll || horizontalResolutionIsDirty)) { ahvm.put(horizontalResolutionHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(horizontalResolution).toByteArray()); horizontalResolutionIsDirty = false; }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public void addSceneCreatorParListener(SceneCreatorParListener l) { resetWaitForListener(); listeners.add(l); }
  public void removeSceneCreatorParListener(SceneCreatorParListener l) { listeners.remove(l); }
  public void addSceneCreatorParPasselListener(SceneCreatorParPasselListener l) { resetWaitForListener(); passelListeners.add(l); }
  public void removeSceneCreatorParPasselListener(SceneCreatorParPasselListener l) { passelListeners.remove(l); }
  protected Object createPassel() { return new SceneCreatorParPassel(); }

  /**
   * Writes each attribute found in the map to both the proxy field and the passel. Missing
   * attributes keep the proxy's older value and stay unset in the passel, so a listener must check
   * the passel's IsValid flags before trusting its values.
   */
  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    SceneCreatorParPassel p = (SceneCreatorParPassel) passel;
    if (ahvm.containsKey(failureModeHandle)) {
      failureMode = p.failureMode = FailureMode.decode(ahvm.get(failureModeHandle));
      failureModeIsValid = p.failureModeIsValid = true;
    }
    if (ahvm.containsKey(xExtentHandle)) {
      // A fresh HLAfloat32BE decodes the raw bytes through a ByteWrapper, and its value goes to
      // both the field and the passel.
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(xExtentHandle)));
      xExtent = p.xExtent = e.getValue();
      xExtentIsValid = p.xExtentIsValid = true;
    }
    if (ahvm.containsKey(yExtentHandle)) {
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(yExtentHandle)));
      yExtent = p.yExtent = e.getValue();
      yExtentIsValid = p.yExtentIsValid = true;
    }
    if (ahvm.containsKey(zExtentHandle)) {
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(zExtentHandle)));
      zExtent = p.zExtent = e.getValue();
      zExtentIsValid = p.zExtentIsValid = true;
    }
    if (ahvm.containsKey(horizontalResolutionHandle)) {
      HLAfloat32BE e = OmtEncoderFactory.getInstance().createHLAfloat32BE();
      e.decode(new ByteWrapper(ahvm.get(horizontalResolutionHandle)));
      horizontalResolution = p.horizontalResolution = e.getValue();
      horizontalResolutionIsValid = p.horizontalResolutionIsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  /**
   * With no listener of either kind attached, this waits up to 300 seconds on listenerLatch. A
   * timeout throws an Error whose message points at objectInstanceDiscovered. An interrupt ends
   * the wait, restores the flag and delivers to whatever listeners exist.
   */
  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    SceneCreatorParPassel p = (SceneCreatorParPassel) passel;
    if (listeners.isEmpty() && passelListeners.isEmpty()) try {
      if (!listenerLatch.await(300L, TimeUnit.SECONDS)) throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    // Per-attribute callbacks fire only for attributes in this map, in the fixed order from
    // failureMode to horizontalResolution, and each takes its value from the passel. Passel
    // listeners then get the whole update once, even when it carried none of the five.
    if (ahvm.containsKey(failureModeHandle)) for (SceneCreatorParListener l : listeners) l.failureModeUpdated(this, p, p.getFailureMode());
    if (ahvm.containsKey(xExtentHandle)) for (SceneCreatorParListener l : listeners) l.xExtentUpdated(this, p, p.getXExtent());
    if (ahvm.containsKey(yExtentHandle)) for (SceneCreatorParListener l : listeners) l.yExtentUpdated(this, p, p.getYExtent());
    if (ahvm.containsKey(zExtentHandle)) for (SceneCreatorParListener l : listeners) l.zExtentUpdated(this, p, p.getZExtent());
    if (ahvm.containsKey(horizontalResolutionHandle)) for (SceneCreatorParListener l : listeners) l.horizontalResolutionUpdated(this, p, p.getHorizontalResolution());
    for (SceneCreatorParPasselListener l : passelListeners) l.passelUpdated(this, p);
    super.notifyListeners(passel, ahvm);
  }

  /**
   * The untagged setters only mark a value, and the tagged overloads also call
   * updateAttributeValues. In the test, setXExtent, setYExtent and setZExtent are marked first and
   * then the tagged setHorizontalResolution follows, so all four are dirty when that update runs.
   */
  public synchronized void setFailureMode(FailureMode v) { failureMode = v; failureModeIsValid = failureModeIsDirty = true; }
  public synchronized void setFailureMode(FailureMode v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setFailureMode(v); updateAttributeValues(tag); }
  public synchronized FailureMode getFailureMode() { return failureMode; }
  public synchronized void setXExtent(float v) { xExtent = v; xExtentIsValid = xExtentIsDirty = true; }
  public synchronized void setXExtent(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setXExtent(v); updateAttributeValues(tag); }
  public synchronized float getXExtent() { return xExtent; }
  public synchronized void setYExtent(float v) { yExtent = v; yExtentIsValid = yExtentIsDirty = true; }
  public synchronized void setYExtent(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setYExtent(v); updateAttributeValues(tag); }
  public synchronized float getYExtent() { return yExtent; }
  public synchronized void setZExtent(float v) { zExtent = v; zExtentIsValid = zExtentIsDirty = true; }
  public synchronized void setZExtent(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setZExtent(v); updateAttributeValues(tag); }
  public synchronized float getZExtent() { return zExtent; }
  public synchronized void setHorizontalResolution(float v) { horizontalResolution = v; horizontalResolutionIsValid = horizontalResolutionIsDirty = true; }
  public synchronized void setHorizontalResolution(float v, byte[] tag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError { setHorizontalResolution(v); updateAttributeValues(tag); }
  public synchronized float getHorizontalResolution() { return horizontalResolution; }
}
