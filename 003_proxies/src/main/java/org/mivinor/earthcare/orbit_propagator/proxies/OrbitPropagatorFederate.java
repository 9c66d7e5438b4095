/*
 * Connects an RTI 1516 federate to the EarthCARE object model. initAfterJoin resolves the
 * interaction, parameter and object class handles by their qualified names. The other methods use
 * those handles to publish and subscribe, to create and register object instances, and to send or
 * receive the RegisterFederate interaction. Any method that passes a handle field to the RTI
 * relies on initAfterJoin having run first, because the fields stay null until then. Incoming and
 * outgoing RegisterFederate parameters both use the OMT HLAhandle encoding, and remote instances
 * are turned into proxies by the factory installed in initAfterJoin.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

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

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mivinor.wrapper.hla.DiscoveredObjectClassInstanceFactory;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.ObjectClassInstance;

public class OrbitPropagatorFederate extends MivinorFederate
{
  /**
   * Listeners called by notifyReceiveInteraction. The copy-on-write list lets listeners be added
   * or removed, even from inside a callback, while a dispatch walks its own snapshot. Duplicates
   * are kept.
   */
  private final CopyOnWriteArrayList<Orbit_propagatorInteractionListener> interactionListeners = new CopyOnWriteArrayList<Orbit_propagatorInteractionListener>();
  /**
   * This and the handle fields below are null until initAfterJoin assigns them.
   */
  private InteractionClassHandle RegisterFederateHandle;
  /**
   * Resolved against RegisterFederateHandle, so it is only meaningful for that interaction class.
   */
  private ParameterHandle RegisterFederate_federateHandleHandle;
  private ObjectClassHandle HLAobjectRootHandle;
  private ObjectClassHandle EarthCAREHandle;
  private ObjectClassHandle FederateInfoHandle;
  private ObjectClassHandle OrbitPropagatorParHandle;
  private ObjectClassHandle OrbitPropagatorOutHandle;

  /**
   * Only forwards the ambassador to the base class; no handle lookup happens here.
   */
  public OrbitPropagatorFederate(RTIambassador pRTIAmbassador)
    throws InvalidInteractionClassHandle,
	   InvalidObjectClassHandle,
	   NameNotFound,
	   InteractionClassNotDefined,
	   FederateServiceInvocationsAreBeingReportedViaMOM,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    super(pRTIAmbassador);
  }

  protected void initAfterJoin()
    throws RTIexception
  {
    // Names are fully qualified from the root classes. A name the RTI does not know throws here,
    // which aborts the method and leaves the later fields null.
    RegisterFederateHandle = rtiAmbassador.getInteractionClassHandle("HLAinteractionRoot.Mivinor.RegisterFederate");
    // Needs the interaction handle assigned on the line above, so these two steps must stay in
    // this order.
    RegisterFederate_federateHandleHandle = rtiAmbassador.getParameterHandle(RegisterFederateHandle, "federateHandle");
    HLAobjectRootHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot");
    EarthCAREHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE");
    FederateInfoHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.FederateInfo");
    OrbitPropagatorParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.OrbitPropagatorPar");
    OrbitPropagatorOutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.OrbitPropagatorOut");
    // Maps a discovered instance's class handle to a proxy type by exact equality, so an instance
    // of a subclass matches only its own branch, never a parent's.
    setDiscoveredObjectClassInstanceFactory(new DiscoveredObjectClassInstanceFactory()
      {
	public ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador,
				    ObjectInstanceHandle objectInstanceHandle,
				    ObjectClassHandle objectClassHandle,
				    String instanceName) throws RTIinternalError
	{
	  if(objectClassHandle.equals(HLAobjectRootHandle)) return new HLAobjectRootProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  if(objectClassHandle.equals(EarthCAREHandle)) return new EarthCAREProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  if(objectClassHandle.equals(FederateInfoHandle)) return new FederateInfoProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  if(objectClassHandle.equals(OrbitPropagatorParHandle)) return new OrbitPropagatorParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  if(objectClassHandle.equals(OrbitPropagatorOutHandle)) return new OrbitPropagatorOutProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  // Any class handle not matched above yields null, so a new object class needs its own branch
	  // here to get a proxy.
	  return null;
	}
      });
  }

  public void publishInteractionClasses()
    throws InvalidInteractionClassHandle,
	   NameNotFound,
	   InteractionClassNotDefined,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Only RegisterFederate is published, and that is the class sendRegisterFederate sends.
    rtiAmbassador.publishInteractionClass(RegisterFederateHandle);
  }

  public void subscribeInteractionClasses()
    throws InvalidInteractionClassHandle,
	   NameNotFound,
	   InteractionClassNotDefined,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   FederateServiceInvocationsAreBeingReportedViaMOM,
	   RTIinternalError
  {
  }

  /**
   * Resolves each attribute name against its own class handle, so a misspelt name throws here
   * rather than at update time.
   */
  public void publishObjectClassAttributes()
    throws InvalidObjectClassHandle,
	   NameNotFound,
	   ObjectClassNotDefined,
	   AttributeNotDefined,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // One set is reused for both classes. Clearing it before the OrbitPropagatorOut batch keeps
    // the four FederateInfo attributes out of that publication.
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "name"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "modelVersion"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "execStatus"));
    rtiAmbassador.publishObjectClassAttributes(FederateInfoHandle, ahs);
    ahs.clear();
    // Publishes the same two attribute names that subscribeObjectClassAttributes subscribes on
    // OrbitPropagatorPar, so solar position values come in through Par and go out through Out.
    ahs.add(rtiAmbassador.getAttributeHandle(OrbitPropagatorOutHandle, "solarPos1"));
    ahs.add(rtiAmbassador.getAttributeHandle(OrbitPropagatorOutHandle, "solarPos2"));
    rtiAmbassador.publishObjectClassAttributes(OrbitPropagatorOutHandle, ahs);
  }

  public void subscribeObjectClassAttributes()
    throws InvalidObjectClassHandle,
	   NameNotFound,
	   ObjectClassNotDefined,
	   AttributeNotDefined,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // A fresh set is built here rather than sharing the publishing one, so the publish and
    // subscribe methods do not depend on each other's order.
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    ahs.clear();
    ahs.add(rtiAmbassador.getAttributeHandle(OrbitPropagatorParHandle, "solarPos1"));
    ahs.add(rtiAmbassador.getAttributeHandle(OrbitPropagatorParHandle, "solarPos2"));
    rtiAmbassador.subscribeObjectClassAttributes(OrbitPropagatorParHandle, ahs);
  }

  public HLAobjectRoot newHLAobjectRoot()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Every new* method follows the same two steps: build the proxy from the class handle, then
    // pass it to registerObjectClassInstance keyed by the proxy's own instance handle.
    HLAobjectRoot objectClassInstance = new HLAobjectRootProxy(rtiAmbassador, HLAobjectRootHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public HLAobjectRoot newHLAobjectRoot(String name)
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   IllegalName,
	   ObjectInstanceNameInUse,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // The named form also declares IllegalName and ObjectInstanceNameInUse. The base class only
    // receives the proxy once its constructor has returned.
    HLAobjectRoot objectClassInstance = new HLAobjectRootProxy(rtiAmbassador, HLAobjectRootHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public EarthCARE newEarthCARE()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // No EarthCARE or HLAobjectRoot attributes are published by publishObjectClassAttributes.
    EarthCARE objectClassInstance = new EarthCAREProxy(rtiAmbassador, EarthCAREHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public EarthCARE newEarthCARE(String name)
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   IllegalName,
	   ObjectInstanceNameInUse,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    EarthCARE objectClassInstance = new EarthCAREProxy(rtiAmbassador, EarthCAREHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public FederateInfo newFederateInfo()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Instances made here can carry the four FederateInfo attributes published in
    // publishObjectClassAttributes.
    FederateInfo objectClassInstance = new FederateInfoProxy(rtiAmbassador, FederateInfoHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public FederateInfo newFederateInfo(String name)
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   IllegalName,
	   ObjectInstanceNameInUse,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    FederateInfo objectClassInstance = new FederateInfoProxy(rtiAmbassador, FederateInfoHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public OrbitPropagatorPar newOrbitPropagatorPar()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Unlike OrbitPropagatorOut, this class has attributes subscribed but none published by
    // publishObjectClassAttributes.
    OrbitPropagatorPar objectClassInstance = new OrbitPropagatorParProxy(rtiAmbassador, OrbitPropagatorParHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public OrbitPropagatorPar newOrbitPropagatorPar(String name)
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   IllegalName,
	   ObjectInstanceNameInUse,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    OrbitPropagatorPar objectClassInstance = new OrbitPropagatorParProxy(rtiAmbassador, OrbitPropagatorParHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public OrbitPropagatorOut newOrbitPropagatorOut()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // OrbitPropagatorOut is the class whose solarPos1 and solarPos2 attributes this federate
    // publishes.
    OrbitPropagatorOut objectClassInstance = new OrbitPropagatorOutProxy(rtiAmbassador, OrbitPropagatorOutHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public OrbitPropagatorOut newOrbitPropagatorOut(String name)
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   IllegalName,
	   ObjectInstanceNameInUse,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    OrbitPropagatorOut objectClassInstance = new OrbitPropagatorOutProxy(rtiAmbassador, OrbitPropagatorOutHandle, name);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  /**
   * A listener added twice receives each interaction twice, and each remove call drops only one
   * occurrence.
   */
  public void addInteractionListener(Orbit_propagatorInteractionListener il)
  {
    interactionListeners.add(il);
  }

  public void removeInteractionListener(Orbit_propagatorInteractionListener il)
  {
    interactionListeners.remove(il);
  }

  public void notifyReceiveInteraction(InteractionClassHandle interactionClass,
				   ParameterHandleValueMap theParameters,
				   byte[] userSuppliedTag,
				   OrderType sentOrdering,
				   TransportationType theTransport)
    throws InteractionClassNotRecognized,
	   InteractionParameterNotRecognized,
	   InteractionClassNotSubscribed,
	   FederateInternalError
  {
    // Only RegisterFederate is handled. Any other interaction class falls through the if and
    // returns without error.
    if(interactionClass.equals(RegisterFederateHandle))
    {
      // The raw bytes are the HLAhandle encoding that sendRegisterFederate produces. Decoding
      // strips that wrapper, so listeners get the bare handle bytes.
      byte[] value = (byte[]) theParameters.get(RegisterFederate_federateHandleHandle);
      ByteWrapper byteWrapper = new ByteWrapper(value);
      HLAhandle dataElement = OmtEncoderFactory.getInstance().createHLAhandle();
      dataElement.decode(byteWrapper);
      byte[] federateHandleParameter = dataElement.getValue();
      // Every listener gets the same decoded array, so a change made by one is seen by the next.
      // An exception from one listener propagates and skips the rest.
      for (Iterator<Orbit_propagatorInteractionListener> it = interactionListeners.iterator(); it.hasNext();) {
	it.next().receiveRegisterFederate(federateHandleParameter,
									  userSuppliedTag,
									  sentOrdering,
									  theTransport);
      }
      return;
    }
  }

  public void sendRegisterFederate(byte[] federateHandle,
			       byte[] userSuppliedTag)
    throws InteractionClassNotPublished,
	   InteractionClassNotDefined,
	   InteractionParameterNotDefined,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Capacity 1 matches the single federateHandle parameter.
    ParameterHandleValueMap phvm = rtiAmbassador.getParameterHandleValueMapFactory().create(1);
    // This encoding is the one notifyReceiveInteraction decodes, so both sides must keep using
    // HLAhandle.
    HLAhandle encoded = OmtEncoderFactory.getInstance().createHLAhandle(federateHandle);
    phvm.put(RegisterFederate_federateHandleHandle, encoded.toByteArray());
    // No timestamp is passed, and the class must already have been published through
    // publishInteractionClasses.
    rtiAmbassador.sendInteraction(RegisterFederateHandle, phvm, userSuppliedTag);
  }
}
