/*
 * Binds the federate to its three object classes once it has joined. initAfterJoin looks up the
 * class handles by their fully qualified names and installs a discovery factory, and the publish
 * and subscribe methods use those handles, so initAfterJoin must run before them. Discovered
 * instances of the two subscribed classes get their receiving proxies; any other class yields
 * null. The output object is made through newMcLwSimMainOut, which registers it with the base
 * federate. No interaction class is published or subscribed, and received interactions are
 * ignored.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.FederateNotExecutionMember;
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
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;

import org.mivinor.wrapper.hla.DiscoveredObjectClassInstanceFactory;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.ObjectClassInstance;

/** Federate of the MC LW simulation: reads McLwSimMainPar and the scene (SceneCreatorOut), sends McLwSimMainOut. */
public class McLwSimMainFederate extends MivinorFederate
{
  /**
   * These stay null until initAfterJoin; the factory compares discovered class handles against
   * them.
   */
  private ObjectClassHandle McLwSimMainParHandle;
  private ObjectClassHandle SceneCreatorOutHandle;
  private ObjectClassHandle McLwSimMainOutHandle;

  public McLwSimMainFederate(RTIambassador pRTIAmbassador)
  {
    super(pRTIAmbassador);
  }

  protected void initAfterJoin()
    throws RTIexception
  {
    McLwSimMainParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.McLwSimMainPar");
    SceneCreatorOutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.SceneCreatorOut");
    McLwSimMainOutHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.McLwSimMainOut");
    setDiscoveredObjectClassInstanceFactory(new DiscoveredObjectClassInstanceFactory()
      {
	// Called for each discovered instance, and the class handle picks the proxy: McLwSimMainPar
	// and SceneCreatorOut get receiving proxies, and any other class returns null.
	public ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador,
				    ObjectInstanceHandle objectInstanceHandle,
				    ObjectClassHandle objectClassHandle,
				    String instanceName) throws RTIinternalError
	{
	  if(objectClassHandle.equals(McLwSimMainParHandle)) return new McLwSimMainParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  if(objectClassHandle.equals(SceneCreatorOutHandle)) return new SceneCreatorOutProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
	  return null;
	}
      });
  }

  public void publishInteractionClasses()
  {
  }

  public void subscribeInteractionClasses()
  {
  }

  public void publishObjectClassAttributes()
    throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined,
	   FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
  {
    // Publishes all four output attributes, matching the four setters of McLwSimMainOut.
    rtiAmbassador.publishObjectClassAttributes(McLwSimMainOutHandle, attributes(McLwSimMainOutHandle, "chunk", "chunkNr", "nrOfChunks", "filename"));
  }

  public void subscribeObjectClassAttributes()
    throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined,
	   FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
  {
    // Subscribes the three parameter attributes whose handles McLwSimMainParProxy looks up, and
    // the four chunk attributes of the scene output.
    rtiAmbassador.subscribeObjectClassAttributes(McLwSimMainParHandle, attributes(McLwSimMainParHandle, "failureMode", "randomNumberSeed", "outputResolution"));
    rtiAmbassador.subscribeObjectClassAttributes(SceneCreatorOutHandle, attributes(SceneCreatorOutHandle, "chunk", "chunkNr", "nrOfChunks", "filename"));
  }

  /**
   * Turns attribute names into a handle set for objectClass; one unknown name makes
   * getAttributeHandle throw, and the whole call fails.
   */
  private AttributeHandleSet attributes(ObjectClassHandle objectClass, String... names)
    throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError
  {
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    for(String name : names) ahs.add(rtiAmbassador.getAttributeHandle(objectClass, name));
    return ahs;
  }

  public McLwSimMainOut newMcLwSimMainOut()
    throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress,
	   RestoreInProgress, RTIinternalError
  {
    // The class-handle-only constructor registers a new RTI instance, so the class must already be
    // published (ObjectClassNotPublished otherwise).
    McLwSimMainOut objectClassInstance = new McLwSimMainOutProxy(rtiAmbassador, McLwSimMainOutHandle);
    // The base federate keeps the proxy under its new instance handle.
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  /**
   * Left empty because this federate subscribes to no interaction class.
   */
  public void notifyReceiveInteraction(InteractionClassHandle interactionClass,
				   ParameterHandleValueMap theParameters,
				   byte[] userSuppliedTag,
				   OrderType sentOrdering,
				   TransportationType theTransport)
  {
  }
}
