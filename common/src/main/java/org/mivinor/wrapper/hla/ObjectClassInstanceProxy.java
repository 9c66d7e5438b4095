/*
 * A base for object-instance proxies that keeps the instance and class handles and drives the send
 * and receive paths through hooks that subclasses override. Two constructors register a new
 * instance with the RTI and pass the handle it returns to the third, which only stores handles.
 * Sending asks getAttributeValuesToUpdate to fill a map and calls the RTI only when the map is
 * non-empty; provide requests go down the same path. Receiving builds a passel, fills it under the
 * proxy's lock, then calls the listeners outside the lock.
 */
package org.mivinor.wrapper.hla;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

import java.util.concurrent.CountDownLatch;

/**
 * The base of every generated package's HLAobjectRootProxy. Subclasses add their attributes to
 * the passel, the update map and the listener calls, and call super last.
 */
public abstract class ObjectClassInstanceProxy implements ObjectClassInstance {
  /**
   * Supplies both the map factory and the update call on the send path.
   */
  protected final RTIambassador rtiAmbassador;

  /** Opened by the first listener that is added; the first delivery waits for it. */
  protected final CountDownLatch listenerLatch = new CountDownLatch(1);

  private final ObjectInstanceHandle instanceHandle;
  private final ObjectClassHandle classHandle;

  /** An instance discovered from the RTI. */
  protected ObjectClassInstanceProxy(RTIambassador rtiAmbassador, ObjectInstanceHandle instanceHandle,
      ObjectClassHandle classHandle, String name) {
    this.rtiAmbassador = rtiAmbassador;
    this.instanceHandle = instanceHandle;
    this.classHandle = classHandle;
  }

  /** Registers a new unnamed instance. */
  protected ObjectClassInstanceProxy(RTIambassador rtiAmbassador, ObjectClassHandle classHandle)
      throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // The RTI registers the instance before any field is set, so if registration throws, no proxy
    // exists. The name is null here.
    this(rtiAmbassador, rtiAmbassador.registerObjectInstance(classHandle), classHandle, null);
  }

  /** Registers a new instance under the given name. */
  protected ObjectClassInstanceProxy(RTIambassador rtiAmbassador, ObjectClassHandle classHandle, String name)
      throws ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameInUse,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // A name that is already in use fails with ObjectInstanceNameInUse, and no proxy is built.
    this(rtiAmbassador, rtiAmbassador.registerObjectInstance(classHandle, name), classHandle, name);
  }

  public ObjectInstanceHandle getObjectInstanceHandle() {
    return instanceHandle;
  }

  public ObjectClassHandle getObjectClassHandle() {
    return classHandle;
  }

  /**
   * The latch counts down from 1, so the first call opens it and later calls change nothing.
   */
  protected void resetWaitForListener() {
    listenerLatch.countDown();
  }

  /**
   * Called once per reflection, before the lock is taken, so each delivery gets a passel of its
   * own.
   */
  protected abstract Object createPassel();

  /**
   * Runs while holding the proxy's monitor, the same lock updateAttributeValues holds, so
   * attribute state never changes during an update.
   */
  protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
  }

  /**
   * Runs without the lock, so a listener that blocks or sends an update does not hold the proxy
   * locked.
   */
  protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
  }

  /**
   * This class only ever passes updateAll as false, which asks for the changed values alone.
   */
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll)
      throws RTIinternalError {
  }

  /** The subclasses mark the requested attributes dirty; this sends them. */
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag)
      throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    try {
      // The provide callback may throw only the listed types, so any RTI failure while sending is
      // wrapped in FederateInternalError.
      updateAttributeValues(userSuppliedTag);
    } catch(RTIexception e) {
      throw new FederateInternalError(e.toString());
    }
  }

  public synchronized void updateAttributeValues(byte[] userSuppliedTag) throws ObjectInstanceNotKnown,
      AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // The 4 is only an initial capacity; subclasses may add any number of values.
    AttributeHandleValueMap ahvm = rtiAmbassador.getAttributeHandleValueMapFactory().create(4);
    getAttributeValuesToUpdate(ahvm, false);
    // When no subclass added a value, the RTI is not called at all.
    if(!ahvm.isEmpty()) {
      rtiAmbassador.updateAttributeValues(instanceHandle, ahvm, userSuppliedTag);
    }
  }

  public void reflectAttributeValues(AttributeHandleValueMap theAttributes, byte[] userSuppliedTag) {
    Object passel = createPassel();
    synchronized(this) {
      // Only the filling step is locked, so it never interleaves with an update that reads the
      // same fields.
      setPasselValues(passel, theAttributes);
    }
    notifyListeners(passel, theAttributes);
  }
}
