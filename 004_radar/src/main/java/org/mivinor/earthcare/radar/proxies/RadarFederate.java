/*
 * Runs the radar's side of the EarthCARE federation on top of MivinorFederate. After joining,
 * initAfterJoin resolves four object class handles and installs a factory that turns discovered
 * RadarPar and RadFilterOut instances into their proxies. The publish and subscribe methods
 * declare which attributes this federate sends and receives. newFederateInfo and newRadarOut
 * create proxies for the objects it owns. The class handles are written once in initAfterJoin and
 * read by every later method, so initAfterJoin must run first.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;

import org.mivinor.wrapper.hla.DiscoveredObjectClassInstanceFactory;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.ObjectClassInstance;

/**
 * Federate for the radar. It publishes FederateInfo and RadarOut, subscribes to RadarPar and
 * RadFilterOut, and makes proxies for discovered instances of these two.
 */
public class RadarFederate extends MivinorFederate
{
  /**
   * Null until initAfterJoin; the anonymous factory reads these fields when each discovery
   * arrives, not when the factory is created.
   */
  private ObjectClassHandle FederateInfoHandle;
  private ObjectClassHandle RadarParHandle;
  private ObjectClassHandle RadFilterOutHandle;
  private ObjectClassHandle RadarOutHandle;

  public RadarFederate(RTIambassador pRTIAmbassador)
  {
    super(pRTIAmbassador);
  }

  protected void initAfterJoin()
    throws RTIexception
  {
    FederateInfoHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.FederateInfo");
    RadarParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadarPar");
    RadFilterOutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadFilterOut");
    RadarOutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadarOut");
    setDiscoveredObjectClassInstanceFactory(new DiscoveredObjectClassInstanceFactory()
      {
	// Matches by handle equality, so a discovery of any other class yields null and gets no proxy
	// here.
	public ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador,
				    ObjectInstanceHandle objectInstanceHandle,
				    ObjectClassHandle objectClassHandle,
				    String instanceName) throws RTIinternalError
	{
	  if(objectClassHandle.equals(RadarParHandle)) return new RadarParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  if(objectClassHandle.equals(RadFilterOutHandle)) return new RadFilterOutProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  return null;
	}
      });
  }

  /**
   * Nothing to publish or subscribe here: the radar exchanges only object attributes.
   */
  public void publishInteractionClasses()
  {
  }

  public void subscribeInteractionClasses()
  {
  }

  /**
   * Uses the class handles set in initAfterJoin. An exception after the first publish call leaves
   * FederateInfo published but RadarOut not.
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
    // One set serves both classes; it is cleared between the calls so that RadarOut's handles are
    // not mixed with FederateInfo's.
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "name"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "modelVersion"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(FederateInfoHandle, "execStatus"));
    rtiAmbassador.publishObjectClassAttributes(FederateInfoHandle, ahs);
    ahs.clear();
    // The same four attributes that RadarOutProxy encodes and sends.
    ahs.add(rtiAmbassador.getAttributeHandle(RadarOutHandle, "chunk"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadarOutHandle, "chunkNr"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadarOutHandle, "nrOfChunks"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadarOutHandle, "filename"));
    rtiAmbassador.publishObjectClassAttributes(RadarOutHandle, ahs);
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
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    // Only these two RadarPar attributes are subscribed, matching the two handles RadarParProxy
    // decodes.
    ahs.add(rtiAmbassador.getAttributeHandle(RadarParHandle, "failureMode"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadarParHandle, "pulseRepetitionFrequency"));
    rtiAmbassador.subscribeObjectClassAttributes(RadarParHandle, ahs);
    ahs.clear();
    // All four, matching the handles RadFilterOutProxy decodes.
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterOutHandle, "chunk"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterOutHandle, "chunkNr"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterOutHandle, "nrOfChunks"));
    ahs.add(rtiAmbassador.getAttributeHandle(RadFilterOutHandle, "filename"));
    rtiAmbassador.subscribeObjectClassAttributes(RadFilterOutHandle, ahs);
  }

  public FederateInfo newFederateInfo()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Creates the proxy for an object this federate owns. Its constructor declares
    // ObjectClassNotPublished, so publishObjectClassAttributes must have run beforehand. The proxy
    // is then recorded under its new instance handle with registerObjectClassInstance and returned
    // as the interface type.
    FederateInfo objectClassInstance = new FederateInfoProxy(rtiAmbassador, FederateInfoHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public RadarOut newRadarOut()
    throws ObjectClassNotDefined,
	   ObjectClassNotPublished,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError
  {
    // Same pattern as newFederateInfo, for the chunked radar output.
    RadarOut objectClassInstance = new RadarOutProxy(rtiAmbassador, RadarOutHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  /** The radar takes part in no interactions. */
  public void notifyReceiveInteraction(InteractionClassHandle interactionClass,
				   ParameterHandleValueMap theParameters,
				   byte[] userSuppliedTag,
				   OrderType sentOrdering,
				   TransportationType theTransport)
  {
  }
}
