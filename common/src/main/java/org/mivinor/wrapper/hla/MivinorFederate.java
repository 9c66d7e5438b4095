/*
 * Turns RTI callbacks into calls on per-instance proxies and on listeners, and lets other threads
 * wait for synchronization points. Registered and discovered instances share one map keyed by
 * instance handle. Reflections and provide requests are looked up there and dropped when the
 * handle has no entry. Announcement and synchronization callbacks add labels to two sets and wake
 * waiters on this object's monitor, and achieveSyncPointAndAwaitFederationSynchronization blocks
 * on that same monitor. joinFederationExecution has to run before the publish and subscribe
 * methods, because only then does initAfterJoin resolve the handles they use.
 */
package org.mivinor.wrapper.hla;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

/**
 * The FederateAmbassador of a generated federate. It keeps the federate's instances by handle,
 * hands reflections and provide requests to them, makes proxies for discovered instances, and
 * follows the federation's state through the MIVINOR_PAUSE, MIVINOR_RESUME and MIVINOR_STEP
 * synchronization points.
 */
public abstract class MivinorFederate implements FederateAmbassador {
  private static final Logger logger = Logger.getLogger(MivinorFederate.class);

  /**
   * The one ambassador used for every RTI call this federate makes; subclasses use it too.
   */
  protected final RTIambassador rtiAmbassador;

  /**
   * A concurrent map, so that lookups on the callback thread can run while another thread
   * registers instances; a later entry for the same handle replaces the earlier one.
   */
  private final Map<ObjectInstanceHandle, ObjectClassInstance> instances = new ConcurrentHashMap<ObjectInstanceHandle, ObjectClassInstance>();
  private final CopyOnWriteArrayList<ObjectClassDiscoveryListener> discoveryListeners = new CopyOnWriteArrayList<ObjectClassDiscoveryListener>();
  private final CopyOnWriteArrayList<FederationStateListener> stateListeners = new CopyOnWriteArrayList<FederationStateListener>();
  /**
   * Both label sets are plain sets, read and written only while holding this object's monitor. A
   * label stays in the set once added, so a wait that begins after its callback still returns at
   * once.
   */
  private final Set<String> announcedLabels = new HashSet<String>();
  private final Set<String> synchronizedLabels = new HashSet<String>();
  /**
   * Volatile because a subclass sets it and the callback thread reads it; while it is null,
   * discovered instances get no proxy.
   */
  private volatile DiscoveredObjectClassInstanceFactory discoveredObjectClassInstanceFactory;
  /**
   * Written only in announceSynchronizationPoint, on the callback thread, and read through
   * getState from any thread.
   */
  private volatile FederationState state = FederationState.RUNNING;

  /** Told of each change of the federation's state, on the RTI callback thread. */
  public interface FederationStateListener {
    void stateChanged(FederationState newState);
  }

  protected MivinorFederate(RTIambassador rtiAmbassador) {
    this.rtiAmbassador = rtiAmbassador;
  }

  /** Looks up the handles; the RTI resolves them only after the join. */
  protected abstract void initAfterJoin() throws RTIexception;

  /**
   * WrapperUtil.mivinorStart calls the four publish and subscribe methods in this order, right
   * after the join.
   */
  public abstract void publishInteractionClasses() throws InvalidInteractionClassHandle, NameNotFound,
      InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError;

  public abstract void subscribeInteractionClasses() throws InvalidInteractionClassHandle, NameNotFound,
      InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      FederateServiceInvocationsAreBeingReportedViaMOM, RTIinternalError;

  public abstract void publishObjectClassAttributes() throws InvalidObjectClassHandle, NameNotFound,
      ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  public abstract void subscribeObjectClassAttributes() throws InvalidObjectClassHandle, NameNotFound,
      ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  /**
   * receiveInteraction passes every interaction here unchanged, so decoding is left entirely to
   * the subclass.
   */
  public abstract void notifyReceiveInteraction(InteractionClassHandle interactionClass,
      ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering,
      TransportationType theTransport) throws InteractionClassNotRecognized,
      InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError;

  /** Joins the federation execution, then looks up the handles. */
  public void joinFederationExecution(String federateType, String federationName) throws RTIexception {
    // Passing this as the FederateAmbassador is what routes every callback below to this object.
    rtiAmbassador.joinFederationExecution(federateType, federationName, this, new MobileFederateServices());
    // If the join throws, initAfterJoin never runs and the handles stay unresolved.
    initAfterJoin();
  }

  public RTIambassador getRtiAmbassador() {
    return rtiAmbassador;
  }

  public FederationState getState() {
    return state;
  }

  protected void setDiscoveredObjectClassInstanceFactory(DiscoveredObjectClassInstanceFactory factory) {
    discoveredObjectClassInstanceFactory = factory;
  }

  /**
   * Discovery uses this too, so registered and discovered instances are found the same way.
   */
  protected void registerObjectClassInstance(ObjectInstanceHandle handle, ObjectClassInstance instance) {
    instances.put(handle, instance);
  }

  public void addObjectClassDiscoveryListener(ObjectClassDiscoveryListener l) {
    discoveryListeners.add(l);
  }

  public void removeObjectClassDiscoveryListener(ObjectClassDiscoveryListener l) {
    discoveryListeners.remove(l);
  }

  public void addFederationStateListener(FederationStateListener l) {
    stateListeners.add(l);
  }

  public void removeFederationStateListener(FederationStateListener l) {
    stateListeners.remove(l);
  }

  /**
   * Waits for the label's announcement, achieves it and waits until the federation is
   * synchronized on it.
   */
  public void achieveSyncPointAndAwaitFederationSynchronization(String label, long timeout, TimeUnit unit)
      throws RTIexception, InterruptedException, TimeoutException {
    // One deadline covers both waits together. The cap keeps the sum below overflow: an unbounded
    // timeout saturates toNanos at Long.MAX_VALUE, which is cut to about 2.3e18 ns (about 73
    // years). A 60-second timeout, 6e10 ns, passes through unchanged.
    long end = System.nanoTime() + Math.min(unit.toNanos(timeout), Long.MAX_VALUE / 4);
    // The announcement must be seen first, so that only a label this federate knows of is
    // achieved.
    await(announcedLabels, label, end);
    rtiAmbassador.synchronizationPointAchieved(label);
    await(synchronizedLabels, label, end);
  }

  /**
   * Holds the same monitor as the callbacks. timedWait releases it while waiting, so the callbacks
   * can add labels. The loop checks again after every wake-up, because notifyAll also fires for
   * other labels and wake-ups can be spurious.
   */
  private synchronized void await(Set<String> labels, String label, long end)
      throws InterruptedException, TimeoutException {
    while(!labels.contains(label)) {
      long left = end - System.nanoTime();
      if(left <= 0) {
        throw new TimeoutException("synchronization point " + label);
      }
      // Waits on this object for at most the nanoseconds left until the deadline.
      TimeUnit.NANOSECONDS.timedWait(this, left);
    }
  }

  public void announceSynchronizationPoint(String label, byte[] userSuppliedTag) throws FederateInternalError {
    // Any other label gives null, for example MIVINOR_STOP. Such a label is only recorded, and the
    // federate has to achieve it itself.
    FederationState newState = label.equals("MIVINOR_PAUSE") ? FederationState.PAUSED
        : label.equals("MIVINOR_RESUME") ? FederationState.RESUMING
        : label.equals("MIVINOR_STEP") ? FederationState.STEPPING : null;
    if(newState != null) {
      logger.info("federation state: " + newState);
      // The state is stored before listeners run, so getState called from inside a listener
      // already returns the new state.
      state = newState;
      for(FederationStateListener l : stateListeners) {
        l.stateChanged(newState);
      }
      // These three labels are achieved right here on the callback thread, after the listeners
      // have returned.
      try {
        rtiAmbassador.synchronizationPointAchieved(label);
      } catch(RTIexception e) {
        // The wrapper is the only checked exception this callback may throw. Throwing here skips
        // the block below, so the label is then never recorded as announced.
        throw new FederateInternalError(e.toString());
      }
    }
    // Every label is recorded, mapped or not, and waiters in await are woken to check their label
    // again.
    synchronized(this) {
      announcedLabels.add(label);
      notifyAll();
    }
  }

  public synchronized void federationSynchronized(String label) {
    synchronizedLabels.add(label);
    notifyAll();
  }

  public void discoverObjectInstance(ObjectInstanceHandle theObject, ObjectClassHandle theObjectClass,
      String objectName) throws FederateInternalError {
    // Read once into a local, so the null check and the call see the same factory even if it is
    // changed in between.
    DiscoveredObjectClassInstanceFactory factory = discoveredObjectClassInstanceFactory;
    ObjectClassInstance instance;
    try {
      // With no factory, or a factory that returns null, nothing is registered or announced, and
      // later reflections for this handle are dropped.
      instance = factory == null ? null
          : factory.newDiscoveredObjectClassInstance(rtiAmbassador, theObject, theObjectClass, objectName);
    } catch(RTIinternalError e) {
      throw new FederateInternalError(e.toString());
    }
    if(instance != null) {
      // Registered before the listeners are told, so a listener that looks the instance up by its
      // handle finds it.
      registerObjectClassInstance(theObject, instance);
      for(ObjectClassDiscoveryListener l : discoveryListeners) {
        l.objectInstanceDiscovered(instance);
      }
    }
  }

  public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
      byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport) {
    // An unknown handle is skipped silently, for example a discovered instance whose class got no
    // proxy.
    ObjectClassInstance instance = instances.get(theObject);
    if(instance != null) {
      instance.reflectAttributeValues(theAttributes, userSuppliedTag);
    }
  }

  public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
      byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport)
      throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed,
      FederateInternalError {
    notifyReceiveInteraction(interactionClass, theParameters, userSuppliedTag, sentOrdering, theTransport);
  }

  public void provideAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
      byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    // Provide requests for unknown handles are ignored the same way as reflections.
    ObjectClassInstance instance = instances.get(theObject);
    if(instance != null) {
      instance.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
    }
  }
}
