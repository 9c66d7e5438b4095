/*
 * Base proxy for the root object class, passing each of its three construction modes straight to
 * ObjectClassInstanceProxy. It keeps two copy-on-write listener lists that can be changed while
 * they are being iterated. createPassel supplies an HLAobjectRootPassel, and notifyListeners hands
 * that passel to each passel listener. The per-attribute listener list is not called in this
 * class.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.IllegalName;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

import java.util.concurrent.CopyOnWriteArrayList;

import org.mivinor.wrapper.hla.ObjectClassInstanceProxy;

public class HLAobjectRootProxy extends ObjectClassInstanceProxy implements HLAobjectRoot {

  private final CopyOnWriteArrayList<HLAobjectRootListener> listeners = new CopyOnWriteArrayList<HLAobjectRootListener>();
  private final CopyOnWriteArrayList<HLAobjectRootPasselListener> passelListeners = new CopyOnWriteArrayList<HLAobjectRootPasselListener>();

  /**
   * For an instance that already exists, given its instance handle, class handle and name.
   */
  protected HLAobjectRootProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
    super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
  }

  /**
   * For a new instance created from the class handle alone.
   */
  protected HLAobjectRootProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(pRTIAmbassador, pClassHandle);
  }

  /**
   * For a new instance with a chosen name; IllegalName and ObjectInstanceNameInUse are among its
   * declared exceptions.
   */
  protected HLAobjectRootProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle, String pName) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(pRTIAmbassador, pClassHandle, pName);
  }

  /**
   * resetWaitForListener runs before each add, in both add methods.
   */
  public void addHLAobjectRootListener(HLAobjectRootListener l) {
    resetWaitForListener();
    listeners.add(l);
  }

  public void removeHLAobjectRootListener(HLAobjectRootListener l) {
    listeners.remove(l);
  }

  public void addHLAobjectRootPasselListener(HLAobjectRootPasselListener l) {
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeHLAobjectRootPasselListener(HLAobjectRootPasselListener l) {
    passelListeners.remove(l);
  }

  protected Object createPassel() {
    return new HLAobjectRootPassel();
  }

  /**
   * The cast holds when the passel comes from createPassel. Passel listeners are called in list
   * order, and the attribute map argument is not read.
   */
  protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
    for (HLAobjectRootPasselListener listener : passelListeners) {
      listener.passelUpdated(this, (HLAobjectRootPassel) passel);
    }
  }
}
