/*
 * Binds this federate's handles to names and routes objects and interactions through them.
 * initAfterJoin must run first, because it fills the handle fields that the factory and the
 * publish, subscribe, create, send and receive methods all read. The factory it installs builds
 * proxies when matching instances are discovered. The new* methods create and register the locally
 * owned proxies. RegisterFederate values leave through sendRegisterFederate and arrive through
 * notifyReceiveInteraction, which passes them to the listeners added here.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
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
 * Federate for lidar_ret1. After joining it resolves its handles, publishes FederateInfo and
 * LidarRet1Out attributes, subscribes to LidarRet1Par and RadarOut, and sends and dispatches the
 * RegisterFederate interaction.
 */
public class LidarRet1Federate extends MivinorFederate {
  /**
   * A copy-on-write list, so notifyReceiveInteraction iterates over a snapshot while listeners may
   * be added from another thread.
   */
  private final CopyOnWriteArrayList<Lidar_ret1InteractionListener> interactionListeners = new CopyOnWriteArrayList<Lidar_ret1InteractionListener>();
  /**
   * These handles stay null until initAfterJoin assigns them.
   */
  private InteractionClassHandle RegisterFederateHandle;
  private ParameterHandle RegisterFederate_federateHandleHandle;
  private ObjectClassHandle FederateInfoHandle;
  private ObjectClassHandle LidarRet1ParHandle;
  private ObjectClassHandle LidarRet1OutHandle;
  private ObjectClassHandle RadarOutHandle;

  public LidarRet1Federate(RTIambassador pRTIAmbassador) {
    super(pRTIAmbassador);
  }

  /**
   * Names are full dotted class paths. If a lookup throws, the exception propagates, and the
   * handles after it and the factory stay unset.
   */
  protected void initAfterJoin() throws RTIexception {
    RegisterFederateHandle = rtiAmbassador.getInteractionClassHandle("HLAinteractionRoot.Mivinor.RegisterFederate");
    RegisterFederate_federateHandleHandle = rtiAmbassador.getParameterHandle(RegisterFederateHandle, "federateHandle");
    FederateInfoHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.FederateInfo");
    LidarRet1ParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidarRet1Par");
    LidarRet1OutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidarRet1Out");
    RadarOutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadarOut");
    // Proxies for the subscribed classes; an instance of any other class gets none.
    setDiscoveredObjectClassInstanceFactory(new DiscoveredObjectClassInstanceFactory() {
      // The anonymous factory reads the handle fields when an instance is discovered, not when the
      // factory is created.
      public ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador, ObjectInstanceHandle objectInstanceHandle,
          ObjectClassHandle objectClassHandle, String instanceName) throws RTIinternalError {
        // The discovered class is compared with each subscribed handle in turn, and the first
        // match decides which proxy is built.
        if(objectClassHandle.equals(LidarRet1ParHandle)) return new LidarRet1ParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
        if(objectClassHandle.equals(RadarOutHandle)) return new RadarOutProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
        return null;
      }
    });
  }

  public void publishInteractionClasses() throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    rtiAmbassador.publishInteractionClass(RegisterFederateHandle);
  }

  public void subscribeInteractionClasses() throws InteractionClassNotDefined, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    rtiAmbassador.subscribeInteractionClass(RegisterFederateHandle);
  }

  /**
   * The FederateInfo names are the same four that FederateInfoProxy looks up in its constructor.
   */
  public void publishObjectClassAttributes() throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    rtiAmbassador.publishObjectClassAttributes(FederateInfoHandle, attributes(FederateInfoHandle, "name", "modelVersion", "failureMode", "execStatus"));
    rtiAmbassador.publishObjectClassAttributes(LidarRet1OutHandle, attributes(LidarRet1OutHandle, "chunk", "chunkNr", "nrOfChunks", "filename"));
  }

  /**
   * The LidarRet1Par names are the same three that LidarRet1ParProxy looks up and requests on
   * discovery.
   */
  public void subscribeObjectClassAttributes() throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    rtiAmbassador.subscribeObjectClassAttributes(LidarRet1ParHandle, attributes(LidarRet1ParHandle, "failureMode", "verticalResolution", "horizontalResolution"));
    rtiAmbassador.subscribeObjectClassAttributes(RadarOutHandle, attributes(RadarOutHandle, "chunk", "chunkNr", "nrOfChunks", "filename"));
  }

  /**
   * Resolves each name against the given class and collects the handles in a fresh set. With no
   * names the set is empty; an unknown name throws NameNotFound and no set is returned.
   */
  private AttributeHandleSet attributes(ObjectClassHandle objectClass, String... names) throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    for(String name : names) {
      ahs.add(rtiAmbassador.getAttributeHandle(objectClass, name));
    }
    return ahs;
  }

  /**
   * The proxy is built first, through its class-handle-only constructor, and its instance handle
   * then keys registerObjectClassInstance.
   */
  public FederateInfo newFederateInfo() throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    FederateInfo objectClassInstance = new FederateInfoProxy(rtiAmbassador, FederateInfoHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public LidarRet1Out newLidarRet1Out() throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    LidarRet1Out objectClassInstance = new LidarRet1OutProxy(rtiAmbassador, LidarRet1OutHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  /**
   * Unlike the proxies' add methods, this one does not call resetWaitForListener.
   */
  public void addInteractionListener(Lidar_ret1InteractionListener il) {
    interactionListeners.add(il);
  }

  /**
   * Only RegisterFederate is handled; its listeners get the decoded federate handle bytes.
   */
  public void notifyReceiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
      OrderType sentOrdering, TransportationType theTransport)
      throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
    // An interaction of any other class is ignored without error.
    if(interactionClass.equals(RegisterFederateHandle)) {
      HLAhandle dataElement = OmtEncoderFactory.getInstance().createHLAhandle();
      // The parameter bytes are decoded as an HLAhandle, and listeners receive the raw handle
      // bytes it holds.
      dataElement.decode(new ByteWrapper((byte[]) theParameters.get(RegisterFederate_federateHandleHandle)));
      for(Lidar_ret1InteractionListener listener : interactionListeners) {
        // Every listener gets the same decoded bytes, plus the tag, ordering and transport as
        // received.
        listener.receiveRegisterFederate(dataElement.getValue(), userSuppliedTag, sentOrdering, theTransport);
      }
    }
  }

  public void sendRegisterFederate(byte[] federateHandle, byte[] userSuppliedTag) throws InteractionClassNotPublished, InteractionClassNotDefined,
      InteractionParameterNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // The map is sized for the single parameter it holds.
    ParameterHandleValueMap phvm = rtiAmbassador.getParameterHandleValueMapFactory().create(1);
    // The handle bytes are encoded as an HLAhandle, the same form notifyReceiveInteraction
    // decodes, so a sent handle arrives as the same bytes.
    phvm.put(RegisterFederate_federateHandleHandle, OmtEncoderFactory.getInstance().createHLAhandle(federateHandle).toByteArray());
    rtiAmbassador.sendInteraction(RegisterFederateHandle, phvm, userSuppliedTag);
  }
}
