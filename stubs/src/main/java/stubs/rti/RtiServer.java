// Stand-in RTI: a small server that runs federations for federates in other processes. It reads
// the FOM given to createFederationExecution and resolves every name from it, keeps publications
// and subscriptions, registers and discovers instances, turns updates into reflections, forwards
// update requests to the owner, delivers interactions and runs synchronization points.
// Start: java -cp stubs/target/classes stubs.rti.RtiServer [port] (or -Drti.port; default 8989).
package stubs.rti;

import hla.rti1516.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RtiServer {
  private final ServerSocket serverSocket;
  private final Map<String, Federation> federations = new HashMap<String, Federation>();
  private int nextHandle;

  /** A class of the FOM: object or interaction, with its own and its inherited attributes or parameters. */
  static class FomClass {
    final Handle handle;
    final FomClass parent;
    final Map<String, Handle> ownMembers = new HashMap<String, Handle>();

    FomClass(Handle handle, FomClass parent) {
      this.handle = handle;
      this.parent = parent;
    }

    /** Its own members and those of its parent classes, wherever they stand in the FOM file. */
    Map<String, Handle> members() {
      Map<String, Handle> members = parent == null ? new HashMap<String, Handle>() : parent.members();
      members.putAll(ownMembers);
      return members;
    }
  }

  static class Federation {
    final Map<String, FomClass> classes = new HashMap<String, FomClass>();
    final Map<Handle, FomClass> byHandle = new HashMap<Handle, FomClass>();
    final List<Federate> joined = new ArrayList<Federate>();
    final Map<Handle, Instance> instances = new HashMap<Handle, Instance>();
    final Map<String, SyncPoint> syncPoints = new LinkedHashMap<String, SyncPoint>();
  }

  static class Instance {
    final Handle handle;
    final FomClass fomClass;
    final String name;
    final Federate owner;
    /** The federates that discovered it, each with the class it was discovered as. */
    final Map<Federate, FomClass> knownBy = new HashMap<Federate, FomClass>();

    Instance(Handle handle, FomClass fomClass, String name, Federate owner) {
      this.handle = handle;
      this.fomClass = fomClass;
      this.name = name;
      this.owner = owner;
    }
  }

  static class SyncPoint {
    final byte[] tag;
    final Set<Federate> waiting = new HashSet<Federate>();

    SyncPoint(byte[] tag) {
      this.tag = tag;
    }
  }

  /** One connected federate: its stream of answers and callbacks, and what it publishes and subscribes. */
  static class Federate {
    final ObjectOutputStream out;
    Federation federation;
    final Map<FomClass, Set<AttributeHandle>> published = new HashMap<FomClass, Set<AttributeHandle>>();
    final Map<FomClass, Set<AttributeHandle>> subscribed = new HashMap<FomClass, Set<AttributeHandle>>();
    final Set<FomClass> publishedInteractions = new HashSet<FomClass>();
    final Set<FomClass> subscribedInteractions = new HashSet<FomClass>();

    Federate(ObjectOutputStream out) {
      this.out = out;
    }

    void send(Object... message) {
      try {
        synchronized(out) {
          out.writeObject(message);
          out.reset();
          out.flush();
        }
      } catch(IOException e) {
        // the reader of this connection resigns the federate
      }
    }
  }

  public RtiServer(int port) throws IOException {
    serverSocket = new ServerSocket(port, 50, InetAddress.getByName(System.getProperty("rti.host", "localhost")));
  }

  /** Starts a server on a background thread; port 0 takes a free port. */
  public static RtiServer start(int port) throws IOException {
    RtiServer server = new RtiServer(port);
    Thread thread = new Thread(server::serve, "rti-server");
    thread.setDaemon(true);
    thread.start();
    return server;
  }

  public int getPort() {
    return serverSocket.getLocalPort();
  }

  public void close() throws IOException {
    serverSocket.close();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("rti.port", RemoteRTIambassador.DEFAULT_PORT);
    RtiServer server = new RtiServer(port);
    System.out.println("stand-in RTI listening on port " + server.getPort());
    server.serve();
  }

  private void serve() {
    while(!serverSocket.isClosed()) {
      try {
        Socket socket = serverSocket.accept();
        socket.setTcpNoDelay(true);
        new Thread(() -> connection(socket), "rti-connection").start();
      } catch(IOException e) {
        // closed
      }
    }
  }

  private void connection(Socket socket) {
    Federate federate = null;
    try (Socket s = socket) {
      ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
      out.flush();
      federate = new Federate(out);
      ObjectInputStream in = new ObjectInputStream(s.getInputStream());
      while(true) {
        Object[] request = (Object[]) in.readObject();
        Object result = null;
        Exception error = null;
        synchronized(this) {
          try {
            result = handle(federate, (String) request[0], (Object[]) request[1]);
          } catch(RTIexception e) {
            error = e;
          } catch(RuntimeException e) {
            error = new RTIinternalError(e.toString());
          }
        }
        federate.send(request[2], result, error);
      }
    } catch(IOException | ClassNotFoundException e) {
      if(federate != null) {
        synchronized(this) {
          resign(federate);
        }
      }
    }
  }

  private Object handle(Federate f, String op, Object[] a) throws RTIexception {
    if(op.equals("create")) {
      if(federations.containsKey(a[0])) {
        throw new FederationExecutionAlreadyExists((String) a[0]);
      }
      federations.put((String) a[0], readFom((String) a[1]));
      return null;
    }
    if(op.equals("join")) {
      if(f.federation != null) {
        throw new FederateAlreadyExecutionMember((String) a[0]);
      }
      Federation federation = federations.get(a[1]);
      if(federation == null) {
        throw new FederationExecutionDoesNotExist((String) a[1]);
      }
      f.federation = federation;
      federation.joined.add(f);
      for(Map.Entry<String, SyncPoint> sp : federation.syncPoints.entrySet()) {
        sp.getValue().waiting.add(f);
        f.send("announce", new Object[] {sp.getKey(), sp.getValue().tag});
      }
      return new Handle('F', ++nextHandle);
    }
    Federation fed = f.federation;
    if(fed == null) {
      throw new FederateNotExecutionMember(op);
    }
    switch(op) {
      case "resign":
        resign(f);
        return null;
      case "classHandle":
      case "interactionHandle": {
        FomClass c = fed.classes.get((op.equals("classHandle") ? "o:" : "i:") + a[0]);
        if(c == null) {
          throw new NameNotFound((String) a[0]);
        }
        return c.handle;
      }
      case "attributeHandle":
      case "parameterHandle": {
        FomClass c = fed.byHandle.get(a[0]);
        if(c == null) {
          throw op.equals("attributeHandle") ? new InvalidObjectClassHandle("" + a[0])
              : new InvalidInteractionClassHandle("" + a[0]);
        }
        Handle h = c.members().get(a[1]);
        if(h == null) {
          throw new NameNotFound(a[1] + " of " + a[0]);
        }
        return h;
      }
      case "publish":
      case "subscribe": {
        FomClass c = objectClass(fed, a[0]);
        Set<AttributeHandle> attributes = new HashSet<AttributeHandle>((AttributeHandleSet) a[1]);
        if(!c.members().values().containsAll(attributes)) {
          throw new AttributeNotDefined(attributes + " of " + a[0]);
        }
        (op.equals("publish") ? f.published : f.subscribed).put(c, attributes);
        if(op.equals("subscribe")) {
          for(Instance i : fed.instances.values()) {
            discover(f, i);
          }
        }
        return null;
      }
      case "publishInteraction":
        f.publishedInteractions.add(interactionClass(fed, a[0]));
        return null;
      case "subscribeInteraction":
        f.subscribedInteractions.add(interactionClass(fed, a[0]));
        return null;
      case "register": {
        FomClass c = objectClass(fed, a[0]);
        if(f.published.getOrDefault(c, Set.of()).isEmpty()) {
          throw new ObjectClassNotPublished("" + a[0]);
        }
        Handle h = new Handle('O', ++nextHandle);
        String name = a[1] == null ? "HLAobject" + h.value : (String) a[1];
        for(Instance i : fed.instances.values()) {
          if(i.name.equals(name)) {
            throw new ObjectInstanceNameInUse(name);
          }
        }
        Instance instance = new Instance(h, c, name, f);
        fed.instances.put(h, instance);
        for(Federate g : fed.joined) {
          discover(g, instance);
        }
        return h;
      }
      case "update": {
        Instance i = instance(fed, a[0]);
        AttributeHandleValueMap values = (AttributeHandleValueMap) a[1];
        if(i.owner != f || !f.published.getOrDefault(i.fomClass, Set.of()).containsAll(values.keySet())) {
          throw new AttributeNotOwned(values.keySet() + " of " + a[0]);
        }
        for(Map.Entry<Federate, FomClass> known : i.knownBy.entrySet()) {
          RemoteRTIambassador.AttributeMap reflected = new RemoteRTIambassador.AttributeMap();
          reflected.putAll(values);
          reflected.keySet().retainAll(known.getKey().subscribed.getOrDefault(known.getValue(), Set.of()));
          if(!reflected.isEmpty()) {
            known.getKey().send("reflect", new Object[] {i.handle, reflected, a[2]});
          }
        }
        return null;
      }
      case "request": {
        Instance i = instance(fed, a[0]);
        if(i.owner != f && !((AttributeHandleSet) a[1]).isEmpty()) {
          i.owner.send("provide", new Object[] {i.handle, a[1], a[2]});
        }
        return null;
      }
      case "send": {
        FomClass c = interactionClass(fed, a[0]);
        if(!f.publishedInteractions.contains(c)) {
          throw new InteractionClassNotPublished("" + a[0]);
        }
        for(Federate g : fed.joined) {
          if(g != f && g.subscribedInteractions.contains(c)) {
            g.send("receive", new Object[] {a[0], a[1], a[2]});
          }
        }
        return null;
      }
      case "registerSync":
        // A label that is already registered is ignored without any answer, and a new one is only
        // announced, unlike an IEEE 1516 RTI, which reports the outcome to the registering
        // federate through synchronizationPointRegistrationSucceeded or
        // synchronizationPointRegistrationFailed.
        if(!fed.syncPoints.containsKey(a[0])) {
          SyncPoint sp = new SyncPoint((byte[]) a[1]);
          fed.syncPoints.put((String) a[0], sp);
          for(Federate g : fed.joined) {
            sp.waiting.add(g);
            g.send("announce", new Object[] {a[0], a[1]});
          }
        }
        return null;
      case "achieved": {
        SyncPoint sp = fed.syncPoints.get(a[0]);
        if(sp == null || !sp.waiting.remove(f)) {
          throw new SynchronizationPointLabelNotAnnounced((String) a[0]);
        }
        checkSynchronized(fed);
        return null;
      }
      default:
        throw new RTIinternalError("unknown service " + op);
    }
  }

  /** Tells f of the instance as its nearest subscribed class, once, unless f owns it. */
  private void discover(Federate f, Instance i) {
    if(i.owner == f || i.knownBy.containsKey(f)) {
      return;
    }
    for(FomClass c = i.fomClass; c != null; c = c.parent) {
      if(!f.subscribed.getOrDefault(c, Set.of()).isEmpty()) {
        i.knownBy.put(f, c);
        f.send("discover", new Object[] {i.handle, c.handle, i.name});
        return;
      }
    }
  }

  private void checkSynchronized(Federation fed) {
    for(String label : new ArrayList<String>(fed.syncPoints.keySet())) {
      if(fed.syncPoints.get(label).waiting.isEmpty()) {
        fed.syncPoints.remove(label);
        for(Federate g : fed.joined) {
          g.send("synchronized", new Object[] {label});
        }
      }
    }
  }

  private void resign(Federate f) {
    Federation fed = f.federation;
    if(fed == null) {
      return;
    }
    f.federation = null;
    fed.joined.remove(f);
    // Instances owned by the resigning federate are dropped without telling the federates that
    // discovered them, whereas in IEEE 1516 deleting objects on resign reaches those federates as
    // removeObjectInstance callbacks.
    fed.instances.values().removeIf(i -> i.owner == f);
    for(Instance i : fed.instances.values()) {
      i.knownBy.remove(f);
    }
    for(SyncPoint sp : fed.syncPoints.values()) {
      sp.waiting.remove(f);
    }
    checkSynchronized(fed);
  }

  private static FomClass objectClass(Federation fed, Object handle) throws ObjectClassNotDefined {
    FomClass c = fed.byHandle.get(handle);
    if(c == null || ((Handle) handle).kind != 'C') {
      throw new ObjectClassNotDefined("" + handle);
    }
    return c;
  }

  private static FomClass interactionClass(Federation fed, Object handle) throws InteractionClassNotDefined {
    FomClass c = fed.byHandle.get(handle);
    if(c == null || ((Handle) handle).kind != 'I') {
      throw new InteractionClassNotDefined("" + handle);
    }
    return c;
  }

  private static Instance instance(Federation fed, Object handle) throws ObjectInstanceNotKnown {
    Instance i = fed.instances.get(handle);
    if(i == null) {
      throw new ObjectInstanceNotKnown("" + handle);
    }
    return i;
  }

  private Federation readFom(String fom) throws ErrorReadingFDD {
    Federation fed = new Federation();
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(fom.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
      readClasses(fed, root, null, "");
    } catch(Exception e) {
      throw new ErrorReadingFDD(e.toString());
    }
    return fed;
  }

  /** Walks objectClass and interactionClass elements; each gets its dotted name and its members. */
  private void readClasses(Federation fed, Element element, FomClass parent, String prefix) {
    for(Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if(!(n instanceof Element)) {
        continue;
      }
      Element e = (Element) n;
      String tag = e.getTagName();
      if(tag.equals("objectClass") || tag.equals("interactionClass")) {
        boolean object = tag.equals("objectClass");
        FomClass c = new FomClass(new Handle(object ? 'C' : 'I', ++nextHandle), parent);
        String name = prefix + e.getAttribute("name");
        fed.classes.put((object ? "o:" : "i:") + name, c);
        fed.byHandle.put(c.handle, c);
        readClasses(fed, e, c, name + ".");
      } else if(tag.equals("attribute") || tag.equals("parameter")) {
        parent.ownMembers.put(e.getAttribute("name"), new Handle(tag.equals("attribute") ? 'A' : 'P', ++nextHandle));
      } else {
        readClasses(fed, e, parent, prefix);
      }
    }
  }
}
