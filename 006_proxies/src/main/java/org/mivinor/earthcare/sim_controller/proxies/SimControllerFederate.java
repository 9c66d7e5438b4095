/*
 * Acts as the simulation-controller member of an HLA 1516 federation on top of MivinorFederate. It
 * resolves handles for one interaction class and fourteen object classes, from HLAobjectRoot down
 * to the EarthCARE subclasses, then uses them to publish parameter attributes, subscribe to
 * FederateInfo attributes, create local proxy instances and map discovered remote instances to
 * proxy classes. initAfterJoin has to run before any method that touches a handle, because every
 * handle field stays null until it assigns them. The RegisterFederate interaction works in both
 * directions: sendRegisterFederate encodes a handle as an OMT HLAhandle and sends it, while
 * notifyReceiveInteraction decodes the same encoding and passes the result to each listener in
 * interactionListeners.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.IllegalName;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAhandle;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;

import org.mivinor.wrapper.hla.DiscoveredObjectClassInstanceFactory;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.ObjectClassInstance;

/**
 * Relies on MivinorFederate for the rtiAmbassador field, registerObjectClassInstance and
 * setDiscoveredObjectClassInstanceFactory. It adds only FOM-specific handle lookups, publication,
 * subscription and proxy construction.
 */
public class SimControllerFederate extends MivinorFederate {

  /**
   * A CopyOnWriteArrayList lets notifyReceiveInteraction iterate over a snapshot. A listener added
   * or removed from another thread, or from inside a callback, does not affect a dispatch already
   * in progress and cannot raise ConcurrentModificationException. Duplicates are kept, so a
   * listener added twice is notified twice for each interaction.
   */
  private final CopyOnWriteArrayList<Sim_controllerInteractionListener> interactionListeners =
      new CopyOnWriteArrayList<Sim_controllerInteractionListener>();

  /**
   * Only hands the ambassador to MivinorFederate and looks up no handle. Until initAfterJoin has
   * run, publishing, subscribing, sending and the new... methods would all work with null handles.
   */
  public SimControllerFederate(RTIambassador pRTIAmbassador) throws InvalidInteractionClassHandle,
      InvalidObjectClassHandle, NameNotFound, InteractionClassNotDefined,
      FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    super(pRTIAmbassador);
  }


  /**
   * Every handle is resolved by its fully qualified FOM name before the discovery factory is
   * installed. The factory compares against these fields, so installing it earlier would let a
   * discovery be compared with null handles. If a name is missing from the FOM, the RTI lookup
   * throws and the exception propagates. The fields after the failing lookup then stay null and no
   * factory is installed.
   */
  protected void initAfterJoin() throws RTIexception {
    RegisterFederateHandle =
        rtiAmbassador.getInteractionClassHandle("HLAinteractionRoot.Mivinor.RegisterFederate");
    // The parameter handle is looked up relative to its interaction class, so
    // RegisterFederateHandle must be assigned first. Both values are needed to build the map in
    // sendRegisterFederate and to read it in notifyReceiveInteraction.
    RegisterFederate_federateHandleHandle =
        rtiAmbassador.getParameterHandle(RegisterFederateHandle, "federateHandle");
    // The root class is resolved like the others so that an instance discovered at root level gets
    // its own HLAobjectRootProxy instead of falling through to null.
    HLAobjectRootHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot");
    EarthCAREHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE");
    FederateInfoHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.FederateInfo");
    LwMsiLidarRadarParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.LwMsiLidarRadarPar");
    LidarRet1ParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidarRet1Par");
    LidarParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidarPar");
    LidFilterParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidFilterPar");
    McLwSimMainParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.McLwSimMainPar");
    McSimMainParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.McSimMainPar");
    MsiRetParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.MsiRetPar");
    OrbitPropagatorParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.OrbitPropagatorPar");
    RadFilterParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadFilterPar");
    RadarParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadarPar");
    SceneCreatorParHandle =
        rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.SceneCreatorPar");
    // The proxy class is chosen by comparing the discovered class handle with each resolved handle
    // in turn with equals, so only an exact class match counts. Example: a handle equal to
    // RadarParHandle fails the first twelve tests and returns a RadarParProxy at the thirteenth.
    // An instance of a class not listed here matches no branch.
    setDiscoveredObjectClassInstanceFactory(new DiscoveredObjectClassInstanceFactory() {

      @Override
      public ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador,
          ObjectInstanceHandle objectInstanceHandle, ObjectClassHandle objectClassHandle,
          String instanceName) throws RTIinternalError {
        // The RTI ambassador, instance handle, class handle and instance name passed to the
        // factory go unchanged into the proxy constructor. The proxy therefore talks to the same
        // ambassador that reported the discovery.
        if (objectClassHandle.equals(HLAobjectRootHandle)) {
          return new HLAobjectRootProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(EarthCAREHandle)) {
          return new EarthCAREProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(FederateInfoHandle)) {
          return new FederateInfoProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(LwMsiLidarRadarParHandle)) {
          return new LwMsiLidarRadarParProxy(rtiAmbassador, objectInstanceHandle,
              objectClassHandle, instanceName);
        } else if (objectClassHandle
            .equals(LidarRet1ParHandle)) {
          return new LidarRet1ParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(LidarParHandle)) {
          return new LidarParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(LidFilterParHandle)) {
          return new LidFilterParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(McLwSimMainParHandle)) {
          return new McLwSimMainParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(McSimMainParHandle)) {
          return new McSimMainParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(MsiRetParHandle)) {
          return new MsiRetParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(OrbitPropagatorParHandle)) {
          return new OrbitPropagatorParProxy(rtiAmbassador, objectInstanceHandle,
              objectClassHandle, instanceName);
        } else if (objectClassHandle
            .equals(RadFilterParHandle)) {
          return new RadFilterParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(RadarParHandle)) {
          return new RadarParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else if (objectClassHandle
            .equals(SceneCreatorParHandle)) {
          return new SceneCreatorParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle,
              instanceName);
        } else {
          // A class handle equal to none of the fourteen yields null rather than a proxy or an
          // exception.
          return null;
        }
      }
    });
  }

  // Interaction Class handles
  private InteractionClassHandle RegisterFederateHandle;

  // Parameter handles
  private ParameterHandle RegisterFederate_federateHandleHandle;

  // Object Class handles
  private ObjectClassHandle HLAobjectRootHandle;
  /**
   * Each object class handle is used in up to three places: as a key in the discovery factory, as
   * the class argument of the matching proxy constructor in the new... methods, and, for the Par
   * classes and FederateInfo, as the scope for attribute handle lookups in
   * publishObjectClassAttributes or subscribeObjectClassAttributes.
   */
  private ObjectClassHandle EarthCAREHandle;
  private ObjectClassHandle FederateInfoHandle;
  private ObjectClassHandle LwMsiLidarRadarParHandle;
  private ObjectClassHandle LidarRet1ParHandle;
  private ObjectClassHandle LidarParHandle;
  private ObjectClassHandle LidFilterParHandle;
  private ObjectClassHandle McLwSimMainParHandle;
  private ObjectClassHandle McSimMainParHandle;
  private ObjectClassHandle MsiRetParHandle;
  private ObjectClassHandle OrbitPropagatorParHandle;
  private ObjectClassHandle RadFilterParHandle;
  private ObjectClassHandle RadarParHandle;
  private ObjectClassHandle SceneCreatorParHandle;

  // Publish Interaction Classes Methode
  public void publishInteractionClasses() throws InvalidInteractionClassHandle, NameNotFound,
      InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError {
    // Under HLA 1516, the RTI rejects sending an interaction class this federate has not published
    // with InteractionClassNotPublished. This call must therefore come before any
    // sendRegisterFederate.
    rtiAmbassador.publishInteractionClass(RegisterFederateHandle);
  }

  // Subscribe Interaction Classes Methode
  public void subscribeInteractionClasses() throws InvalidInteractionClassHandle, NameNotFound,
      InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      FederateServiceInvocationsAreBeingReportedViaMOM, RTIinternalError {}

  // Publish Object Class Attributes Methode
  public void publishObjectClassAttributes() throws InvalidObjectClassHandle, NameNotFound,
      ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // One attribute set is reused for all eleven Par classes. Each clear empties it before the
    // next class's names are added, so every publish call receives only that class's attributes at
    // the moment of the call. Attribute handles are resolved relative to their class, so a shared
    // name such as failureMode is looked up once per class. A name that a class does not define
    // makes getAttributeHandle throw, and the classes after it stay unpublished.
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    // Clearing the fresh set keeps each block in the same clear, add and publish shape, so a block
    // can be moved or removed without changing what the others publish.
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(LwMsiLidarRadarParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(LwMsiLidarRadarParHandle, "maxIterations"));
    // Publication is declared per class. HLAobjectRoot, EarthCARE and FederateInfo are never
    // passed to publishObjectClassAttributes here, although the new... methods below can build
    // proxies for them.
    rtiAmbassador.publishObjectClassAttributes(LwMsiLidarRadarParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(LidarRet1ParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(LidarRet1ParHandle, "verticalResolution"));
    ahs.add(rtiAmbassador.getAttributeHandle(LidarRet1ParHandle, "horizontalResolution"));
    rtiAmbassador.publishObjectClassAttributes(LidarRet1ParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(LidarParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(LidarParHandle, "detectorQuantumEfficiency"));
    ahs.add(rtiAmbassador.getAttributeHandle(LidarParHandle, "numberOfOpticalElements"));
    rtiAmbassador.publishObjectClassAttributes(LidarParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(LidFilterParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(LidFilterParHandle, "laserPulseEnergy"));
    ahs.add(rtiAmbassador.getAttributeHandle(LidFilterParHandle, "laserLineWidth"));
    rtiAmbassador.publishObjectClassAttributes(LidFilterParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(McLwSimMainParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(McLwSimMainParHandle, "randomNumberSeed"));
    ahs.add(rtiAmbassador.getAttributeHandle(McLwSimMainParHandle, "outputResolution"));
    rtiAmbassador.publishObjectClassAttributes(McLwSimMainParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(McSimMainParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(McSimMainParHandle, "randomNumberSeed"));
    ahs.add(rtiAmbassador.getAttributeHandle(McSimMainParHandle, "outputResolution"));
    rtiAmbassador.publishObjectClassAttributes(McSimMainParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(MsiRetParHandle, "failureMode"));
    // MsiRetPar publishes a single attribute, failureMode.
    rtiAmbassador.publishObjectClassAttributes(MsiRetParHandle, ahs);
    ahs.clear();
    // OrbitPropagatorPar is the only published class here without failureMode; it publishes just
    // solarPos1 and solarPos2.
    ahs.add(rtiAmbassador.getAttributeHandle(OrbitPropagatorParHandle, "solarPos1"));
    ahs.add(rtiAmbassador.getAttributeHandle(OrbitPropagatorParHandle, "solarPos2"));
    rtiAmbassador.publishObjectClassAttributes(OrbitPropagatorParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterParHandle, "startingAltitude"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterParHandle, "endingAltitude"));
    rtiAmbassador.publishObjectClassAttributes(RadFilterParHandle, ahs);
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(RadarParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadarParHandle, "pulseRepetitionFrequency"));
    rtiAmbassador.publishObjectClassAttributes(RadarParHandle, ahs);
    ahs.clear();
    // SceneCreatorPar publishes the largest set, five attributes: the three extents,
    // horizontalResolution and failureMode.
    ahs.add(rtiAmbassador.getAttributeHandle(SceneCreatorParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(SceneCreatorParHandle, "xExtent"));
    ahs.add(rtiAmbassador.getAttributeHandle(SceneCreatorParHandle, "yExtent"));
    ahs.add(rtiAmbassador.getAttributeHandle(SceneCreatorParHandle, "zExtent"));
    ahs.add(rtiAmbassador.getAttributeHandle(SceneCreatorParHandle, "horizontalResolution"));
    rtiAmbassador.publishObjectClassAttributes(SceneCreatorParHandle, ahs);

  }

  // Subscribe Object Class Attributes Methode
  public void subscribeObjectClassAttributes() throws InvalidObjectClassHandle, NameNotFound,
      ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // FederateInfo is the only object class this method subscribes to, and it is not among the
    // published classes. The Par classes, in turn, are published but not subscribed, so this
    // federate sends parameters and receives federate status.
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "name"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "modelVersion"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "execStatus"));
    // Under HLA 1516, instances of a class are discovered only after a subscription such as this
    // one. The FederateInfo branch of the discovery factory depends on this call having been made.
    rtiAmbassador.subscribeObjectClassAttributes(FederateInfoHandle, ahs);

  }

  // Object Class Factory Methods
  public HLAobjectRoot newHLAobjectRoot() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // Builds the proxy without a name, then passes it to registerObjectClassInstance under the
    // instance handle the proxy reports. The registration therefore relies on that handle being
    // available as soon as the constructor returns. Every new... method below follows the same two
    // steps.
    HLAobjectRoot objectClassInstance = new HLAobjectRootProxy(rtiAmbassador, HLAobjectRootHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  /**
   * The named variant passes name through to the proxy. It additionally declares IllegalName and
   * ObjectInstanceNameInUse, the HLA 1516 exceptions for a rejected or already-taken instance
   * name.
   */
  public HLAobjectRoot newHLAobjectRoot(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    HLAobjectRoot objectClassInstance =
        new HLAobjectRootProxy(rtiAmbassador, HLAobjectRootHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public EarthCARE newEarthCARE() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // The proxy is built with EarthCAREHandle, so the created instance belongs to that class and
    // not to HLAobjectRoot, even though EarthCARE derives from it in the FOM names.
    EarthCARE objectClassInstance = new EarthCAREProxy(rtiAmbassador, EarthCAREHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public EarthCARE newEarthCARE(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    EarthCARE objectClassInstance = new EarthCAREProxy(rtiAmbassador, EarthCAREHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public FederateInfo newFederateInfo() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // A locally created FederateInfo becomes a FederateInfoProxy, the same type the discovery
    // factory builds for remote FederateInfo instances, so both kinds can be handled through the
    // FederateInfo interface.
    FederateInfo objectClassInstance = new FederateInfoProxy(rtiAmbassador, FederateInfoHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public FederateInfo newFederateInfo(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    FederateInfo objectClassInstance =
        new FederateInfoProxy(rtiAmbassador, FederateInfoHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LwMsiLidarRadarPar newLwMsiLidarRadarPar() throws ObjectClassNotDefined,
      ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError {
    // Creates an instance of a class whose published attributes are failureMode and maxIterations.
    // Any attribute updates the proxy sends are limited to what publishObjectClassAttributes
    // declared.
    LwMsiLidarRadarPar objectClassInstance =
        new LwMsiLidarRadarParProxy(rtiAmbassador, LwMsiLidarRadarParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LwMsiLidarRadarPar newLwMsiLidarRadarPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    LwMsiLidarRadarPar objectClassInstance =
        new LwMsiLidarRadarParProxy(rtiAmbassador, LwMsiLidarRadarParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LidarRet1Par newLidarRet1Par() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // The returned reference is typed as the LidarRet1Par interface, while the object is a
    // LidarRet1ParProxy bound to LidarRet1ParHandle.
    LidarRet1Par objectClassInstance = new LidarRet1ParProxy(rtiAmbassador, LidarRet1ParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LidarRet1Par newLidarRet1Par(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    LidarRet1Par objectClassInstance =
        new LidarRet1ParProxy(rtiAmbassador, LidarRet1ParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LidarPar newLidarPar() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    LidarPar objectClassInstance = new LidarParProxy(rtiAmbassador, LidarParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LidarPar newLidarPar(String name) throws ObjectClassNotDefined, ObjectClassNotPublished,
      IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // The name is passed unchanged into LidarParProxy. Whether it is checked or reserved is left
    // to the proxy and the RTI, which is why this variant declares the two name exceptions.
    LidarPar objectClassInstance = new LidarParProxy(rtiAmbassador, LidarParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LidFilterPar newLidFilterPar() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    LidFilterPar objectClassInstance = new LidFilterParProxy(rtiAmbassador, LidFilterParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public LidFilterPar newLidFilterPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    LidFilterPar objectClassInstance =
        new LidFilterParProxy(rtiAmbassador, LidFilterParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public McLwSimMainPar newMcLwSimMainPar() throws ObjectClassNotDefined,
      ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError {
    // McLwSimMainPar and McSimMainPar publish the same three attribute names. They are still
    // separate classes with separate handles, so the proxy class is chosen only by which new...
    // method is called.
    McLwSimMainPar objectClassInstance =
        new McLwSimMainParProxy(rtiAmbassador, McLwSimMainParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public McLwSimMainPar newMcLwSimMainPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    McLwSimMainPar objectClassInstance =
        new McLwSimMainParProxy(rtiAmbassador, McLwSimMainParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public McSimMainPar newMcSimMainPar() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // Same pattern as above with McSimMainParHandle; the registered instance is keyed by its own
    // instance handle, so two calls give two separate registrations.
    McSimMainPar objectClassInstance = new McSimMainParProxy(rtiAmbassador, McSimMainParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public McSimMainPar newMcSimMainPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    McSimMainPar objectClassInstance =
        new McSimMainParProxy(rtiAmbassador, McSimMainParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public MsiRetPar newMsiRetPar() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    MsiRetPar objectClassInstance = new MsiRetParProxy(rtiAmbassador, MsiRetParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public MsiRetPar newMsiRetPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    MsiRetPar objectClassInstance = new MsiRetParProxy(rtiAmbassador, MsiRetParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public OrbitPropagatorPar newOrbitPropagatorPar() throws ObjectClassNotDefined,
      ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError {
    // An OrbitPropagatorPar created here carries, among published attributes, only solarPos1 and
    // solarPos2.
    OrbitPropagatorPar objectClassInstance =
        new OrbitPropagatorParProxy(rtiAmbassador, OrbitPropagatorParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public OrbitPropagatorPar newOrbitPropagatorPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    OrbitPropagatorPar objectClassInstance =
        new OrbitPropagatorParProxy(rtiAmbassador, OrbitPropagatorParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public RadFilterPar newRadFilterPar() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    RadFilterPar objectClassInstance = new RadFilterParProxy(rtiAmbassador, RadFilterParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public RadFilterPar newRadFilterPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    RadFilterPar objectClassInstance =
        new RadFilterParProxy(rtiAmbassador, RadFilterParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public RadarPar newRadarPar() throws ObjectClassNotDefined, ObjectClassNotPublished,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // The registration key is the instance handle, not the class handle, so any number of RadarPar
    // instances can be created and registered side by side.
    RadarPar objectClassInstance = new RadarParProxy(rtiAmbassador, RadarParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public RadarPar newRadarPar(String name) throws ObjectClassNotDefined, ObjectClassNotPublished,
      IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    RadarPar objectClassInstance = new RadarParProxy(rtiAmbassador, RadarParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public SceneCreatorPar newSceneCreatorPar() throws ObjectClassNotDefined,
      ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError {
    // This is the last of the paired factory methods. A new published class would need a handle
    // field, a lookup in initAfterJoin, a discovery branch and a pair of methods like these.
    SceneCreatorPar objectClassInstance =
        new SceneCreatorParProxy(rtiAmbassador, SceneCreatorParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  public SceneCreatorPar newSceneCreatorPar(String name) throws ObjectClassNotDefined,
      ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    SceneCreatorPar objectClassInstance =
        new SceneCreatorParProxy(rtiAmbassador, SceneCreatorParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(),
        objectClassInstance);
    return objectClassInstance;
  }

  // Handler methods
  public void addInteractionListener(Sim_controllerInteractionListener il) {
    // There is no null or duplicate check. A null listener is stored and makes the next
    // RegisterFederate dispatch throw NullPointerException when it is reached, and a repeated
    // listener is called once per addition.
    interactionListeners.add(il);
  }

  public void removeInteractionListener(Sim_controllerInteractionListener il) {
    // List.remove removes only the first equal occurrence, so a listener added twice still
    // receives interactions after one removal. Removing a listener that was never added changes
    // nothing.
    interactionListeners.remove(il);
  }

  /**
   * Only RegisterFederate is handled; any other interaction class returns without effect and
   * without an exception. Listeners run one after another on the calling thread, so a runtime
   * exception from one listener leaves the loop and propagates out of this method before the
   * remaining listeners are called.
   */
  public void notifyReceiveInteraction(InteractionClassHandle interactionClass,
      ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering,
      TransportationType theTransport) throws InteractionClassNotRecognized,
      InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
    // Decode the parameters and notify all interactionListeners of the received interaction
    if (interactionClass.equals(RegisterFederateHandle)) {
      // Decode parameter federateHandle
      byte[] value = (byte[]) theParameters.get(RegisterFederate_federateHandleHandle);
      // The raw value is the OMT encoding written by the sending federate. Decoding it as an
      // HLAhandle reverses the createHLAhandle and toByteArray step of sendRegisterFederate and
      // leaves the handle bytes themselves.
      ByteWrapper byteWrapper = new ByteWrapper(value);
      HLAhandle dataElement = OmtEncoderFactory.getInstance().createHLAhandle();
      dataElement.decode(byteWrapper);
      // getValue is called once, so every listener receives the same array instance. A listener
      // that modifies it changes what later listeners see.
      byte[] federateHandleParameter = dataElement.getValue();
      // Notify all listeners (listener receiveRegisterFederate methode handles it)
      for (Sim_controllerInteractionListener il : interactionListeners) {
        // The tag, ordering and transport are passed through unchanged, so a listener can tell
        // receive-order from timestamp-order delivery and reliable from best-effort transport.
        il.receiveRegisterFederate(federateHandleParameter, userSuppliedTag, sentOrdering,
            theTransport);
      }
    }
  }

  // Send Interaction Method
  public void sendRegisterFederate(byte[] federateHandle, byte[] userSuppliedTag)
      throws InteractionClassNotPublished, InteractionClassNotDefined,
      InteractionParameterNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError {
    // The map is created with room for the single RegisterFederate parameter. The handle bytes are
    // wrapped as an OMT HLAhandle, the same encoding notifyReceiveInteraction decodes, and the
    // result is stored under RegisterFederate_federateHandleHandle. The interaction is then sent
    // without a timestamp, with userSuppliedTag as given. Both handles come from initAfterJoin,
    // and the class must already be published through publishInteractionClasses.
    ParameterHandleValueMap phvm = rtiAmbassador.getParameterHandleValueMapFactory().create(1);
    // encode parameter federateHandle
    HLAhandle encoded = OmtEncoderFactory.getInstance().createHLAhandle(federateHandle);
    // add encoded parameter to ParameterHandleValueMap
    phvm.put(RegisterFederate_federateHandleHandle, encoded.toByteArray());
    // send the interaction with all parameters
    rtiAmbassador.sendInteraction(RegisterFederateHandle, phvm, userSuppliedTag);
  }

}
