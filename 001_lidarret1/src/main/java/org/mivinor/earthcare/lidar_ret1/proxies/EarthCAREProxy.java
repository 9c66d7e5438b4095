/*
 * Proxy for one RTI object instance of this class. One constructor wraps an existing instance by
 * handle and name and asks the RTI for its values, while the other two take only a class handle
 * and make no such request. The attribute and passel hooks defer to the base proxy, and
 * initializeAttributes is empty. Adding either kind of listener calls resetWaitForListener. When
 * no listener is registered, notifyListeners waits on listenerLatch for up to 300 seconds, then
 * hands the passel to the passel listeners before the base class notifies its own.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.IllegalName;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class EarthCAREProxy extends HLAobjectRootProxy implements EarthCARE{

  private final CopyOnWriteArrayList<EarthCAREListener> listeners = new CopyOnWriteArrayList<EarthCAREListener>();

  private final CopyOnWriteArrayList<EarthCAREPasselListener> passelListeners = new CopyOnWriteArrayList<EarthCAREPasselListener>();

  /**
   * Wraps an instance that already has a handle and name, then requests an update for an empty
   * attribute handle set with an empty tag. Any RTIexception is rethrown as RTIinternalError
   * carrying only its text.
   */
  protected EarthCAREProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName)
  throws RTIinternalError{
    super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
    try{
      initializeAttributes();
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    }catch (RTIexception rtie){
      throw new RTIinternalError(rtie.toString());
    }
  }

  /**
   * Takes only a class handle and makes no attribute update request.
   */
  protected EarthCAREProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle)
  throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError{
    super(pRTIAmbassador, pClassHandle);
    try{
      initializeAttributes();
    }catch (RTIexception rtie){
      throw new RTIinternalError(rtie.toString());
    }
  }

  /**
   * Same as the class-only constructor, but passes a name to the base class, which can fail with
   * IllegalName or ObjectInstanceNameInUse.
   */
  protected EarthCAREProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle, String pName)
  throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError{
    super(pRTIAmbassador, pClassHandle, pName);
    try{
      initializeAttributes();
    }catch (RTIexception rtie){
      throw new RTIinternalError(rtie.toString());
    }
  }

  /**
   * The body is empty, so this class keeps no attribute handles of its own.
   */
  private void initializeAttributes()
  throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError{
  }

  public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag)
  throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError{
    super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
  }

  @Override
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll)
  throws RTIinternalError{
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public void addEarthCAREListener(EarthCAREListener l){
    // The reset happens before the listener is stored.
    resetWaitForListener();
    listeners.add(l);
  }

  public void removeEarthCAREListener(EarthCAREListener l){
    listeners.remove(l);
  }

  public void addEarthCAREPasselListener(EarthCAREPasselListener l){
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeEarthCAREPasselListener(EarthCAREPasselListener l){
    passelListeners.remove(l);
  }

  protected Object createPassel(){
    return new EarthCAREPassel();
  }

  protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap){
    super.setPasselValues(passel, attributeHandleValueMap);
  }

  /**
   * The cast relies on the passel coming from createPassel, and any other type throws
   * ClassCastException.
   */
  protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap){
    EarthCAREPassel localPassel = (EarthCAREPassel)passel;

    // Give the application time to attach a listener before the first update is delivered
    if(listeners.isEmpty() && passelListeners.isEmpty()){
      try {
        // If await returns false after 300 seconds, an Error is thrown, which ordinary catch
        // (Exception) blocks do not catch.
        if (!listenerLatch.await(300, TimeUnit.SECONDS)) {
          throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
        }
      } catch (InterruptedException e) {
        // Restores the interrupt flag and carries on delivering the update without waiting
        // further.
        Thread.currentThread().interrupt();
      }
    }

    // Passel listeners are called on the delivering thread before the base class notifies its
    // listeners.
    for (EarthCAREPasselListener listener: passelListeners) {
      listener.passelUpdated(this, localPassel);
    }

    super.notifyListeners(passel, attributeHandleValueMap);
  }

}
