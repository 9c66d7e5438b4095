// Stand-in RTI: the RTIambassador of one federate. It sends each service call to the stand-in RTI
// server (RtiServer, at the settings rti.host, default localhost, and rti.port, default 8989) and
// waits for the answer; the server's callbacks run in order on one callback thread of its own.
package stubs.rti;

import hla.rti1516.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Callbacks reach the FederateAmbassador as soon as the server sends them, without any call from
 * the federate; in the IEEE 1516 Java API they are delivered from evokeCallback and
 * evokeMultipleCallbacks, which this class does not have.
 */
public class RemoteRTIambassador implements RTIambassador {
  static final int DEFAULT_PORT = 8989;

  static class HandleSet extends HashSet<AttributeHandle> implements AttributeHandleSet {}

  static class AttributeMap extends HashMap<AttributeHandle, byte[]> implements AttributeHandleValueMap {}

  static class ParameterMap extends HashMap<ParameterHandle, byte[]> implements ParameterHandleValueMap {}

  private final Socket socket;
  private final ObjectOutputStream out;
  private final Map<Integer, CompletableFuture<Object[]>> pending = new ConcurrentHashMap<Integer, CompletableFuture<Object[]>>();
  private final AtomicInteger ids = new AtomicInteger();
  private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "rti-callbacks");
    t.setDaemon(true);
    return t;
  });
  private volatile FederateAmbassador ambassador;

  public RemoteRTIambassador() throws RTIinternalError {
    String host = System.getProperty("rti.host", "localhost");
    int port = Integer.getInteger("rti.port", DEFAULT_PORT);
    try {
      socket = new Socket(host, port);
      socket.setTcpNoDelay(true);
      out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
    } catch(IOException e) {
      throw new RTIinternalError("cannot reach the RTI at " + host + ":" + port + ": " + e);
    }
    Thread reader = new Thread(this::read, "rti-reader");
    reader.setDaemon(true);
    reader.start();
  }

  private void read() {
    try (ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
      while(true) {
        Object[] message = (Object[]) in.readObject();
        if(message[0] instanceof Integer) {
          pending.remove(message[0]).complete(message);
        } else {
          callbackThread.execute(() -> callback((String) message[0], (Object[]) message[1]));
        }
      }
    } catch(Exception e) {
      for(CompletableFuture<Object[]> f : pending.values()) {
        f.complete(new Object[] {0, null, new RTIinternalError("connection to the RTI lost: " + e)});
      }
    }
  }

  private void callback(String op, Object[] a) {
    try {
      switch(op) {
        case "announce": ambassador.announceSynchronizationPoint((String) a[0], (byte[]) a[1]); break;
        case "synchronized": ambassador.federationSynchronized((String) a[0]); break;
        case "discover":
          ambassador.discoverObjectInstance((ObjectInstanceHandle) a[0], (ObjectClassHandle) a[1], (String) a[2]);
          break;
        case "reflect":
          // Ordering and transport are always reported as RECEIVE and HLA_RELIABLE, here and for
          // interactions below, whatever the sender used; a real RTI reports the ordering and
          // transportation actually applied.
          ambassador.reflectAttributeValues((ObjectInstanceHandle) a[0], (AttributeHandleValueMap) a[1],
              (byte[]) a[2], OrderType.RECEIVE, TransportationType.HLA_RELIABLE);
          break;
        case "receive":
          ambassador.receiveInteraction((InteractionClassHandle) a[0], (ParameterHandleValueMap) a[1],
              (byte[]) a[2], OrderType.RECEIVE, TransportationType.HLA_RELIABLE);
          break;
        case "provide":
          ambassador.provideAttributeValueUpdate((ObjectInstanceHandle) a[0], (AttributeHandleSet) a[1], (byte[]) a[2]);
          break;
        default: throw new IllegalStateException("unknown callback " + op);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /** Throws what the server threw: always one of the exceptions that the called service declares. */
  private Object call(String op, Object... args) throws RTIinternalError {
    int id = ids.incrementAndGet();
    CompletableFuture<Object[]> answer = new CompletableFuture<Object[]>();
    pending.put(id, answer);
    Object[] message;
    try {
      synchronized(out) {
        out.writeObject(new Object[] {op, args, id});
        out.reset();
        out.flush();
      }
      message = answer.get();
    } catch(Exception e) {
      throw new RTIinternalError(op + ": " + e);
    }
    if(message[2] != null) {
      RemoteRTIambassador.<RTIinternalError>rethrow((Throwable) message[2]);
    }
    return message[1];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void rethrow(Throwable t) throws T {
    throw (T) t;
  }

  public void createFederationExecution(String federationExecutionName, URL fdd)
      throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
    String fom;
    try (InputStream in = fdd.openStream()) {
      fom = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch(IOException | NullPointerException e) {
      throw new CouldNotOpenFDD(fdd + ": " + e);
    }
    call("create", federationExecutionName, fom);
  }

  public FederateHandle joinFederationExecution(String federateType, String federationExecutionName,
      FederateAmbassador federateReference, MobileFederateServices serviceReferences)
      throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // serviceReferences is ignored, unlike a real RTI, which takes the logical time factories from
    // it.
    ambassador = federateReference;
    return (FederateHandle) call("join", federateType, federationExecutionName);
  }

  public void resignFederationExecution(ResignAction resignAction) throws FederateNotExecutionMember, RTIinternalError {
    // resignAction is ignored; in a real RTI it decides what happens to the resigning federate's
    // owned attributes and registered objects, such as deleting them or divesting their ownership.
    call("resign");
  }

  public void registerFederationSynchronizationPoint(String label, byte[] userSuppliedTag)
      throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    call("registerSync", label, userSuppliedTag);
  }

  public void synchronizationPointAchieved(String label) throws SynchronizationPointLabelNotAnnounced,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    call("achieved", label);
  }

  public void publishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
      throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    call("publish", theClass, attributeList);
  }

  public void publishInteractionClass(InteractionClassHandle theInteraction) throws InteractionClassNotDefined,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    call("publishInteraction", theInteraction);
  }

  public void subscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
      throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    call("subscribe", theClass, attributeList);
  }

  public void subscribeInteractionClass(InteractionClassHandle theClass) throws InteractionClassNotDefined,
      FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    call("subscribeInteraction", theClass);
  }

  public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass) throws ObjectClassNotDefined,
      ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    return (ObjectInstanceHandle) call("register", theClass, null);
  }

  public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass, String theObject)
      throws ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameInUse,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    return (ObjectInstanceHandle) call("register", theClass, theObject);
  }

  public void updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
      byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    call("update", theObject, theAttributes, userSuppliedTag);
  }

  public void sendInteraction(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters,
      byte[] userSuppliedTag) throws InteractionClassNotPublished, InteractionClassNotDefined,
      InteractionParameterNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError {
    call("send", theInteraction, theParameters, userSuppliedTag);
  }

  public void requestAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
      byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    call("request", theObject, theAttributes, userSuppliedTag);
  }

  public ObjectClassHandle getObjectClassHandle(String theName)
      throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
    return (ObjectClassHandle) call("classHandle", theName);
  }

  public AttributeHandle getAttributeHandle(ObjectClassHandle whichClass, String theName)
      throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
    return (AttributeHandle) call("attributeHandle", whichClass, theName);
  }

  public InteractionClassHandle getInteractionClassHandle(String theName)
      throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
    return (InteractionClassHandle) call("interactionHandle", theName);
  }

  public ParameterHandle getParameterHandle(InteractionClassHandle whichClass, String theName)
      throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
    return (ParameterHandle) call("parameterHandle", whichClass, theName);
  }

  public AttributeHandleSetFactory getAttributeHandleSetFactory() {
    return HandleSet::new;
  }

  public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() {
    // The capacity argument is ignored, as it is for parameter maps below; the map simply grows as
    // a HashMap does.
    return capacity -> new AttributeMap();
  }

  public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() {
    return capacity -> new ParameterMap();
  }
}
