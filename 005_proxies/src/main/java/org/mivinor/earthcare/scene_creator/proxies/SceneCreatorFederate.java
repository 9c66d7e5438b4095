/*
 * After joining, looks up two object-class handles and installs a discovery factory that builds
 * proxies for SceneCreatorPar instances alone. It then subscribes to the five parameter attributes
 * and publishes the four stream attributes. initAfterJoin must run before the publish, subscribe
 * and newSceneStream methods, because they read the handle fields it sets. newSceneStream creates
 * an owner-side SceneStreamProxy and records it with the wrapper under its instance handle.
 * Interactions are neither published, subscribed nor handled.
 */
package org.mivinor.earthcare.scene_creator.proxies;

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

/** Federate of the scene creator: reads SceneCreatorPar, sends the scene as SceneStream (FOM class SceneCreatorOut). */
public class SceneCreatorFederate extends MivinorFederate
{
  /**
   * Null until initAfterJoin; the discovery factory compares against it with equals.
   */
  private ObjectClassHandle SceneCreatorParHandle;
  private ObjectClassHandle SceneStreamHandle;

  public SceneCreatorFederate(RTIambassador pRTIAmbassador)
  {
    super(pRTIAmbassador);
  }

  protected void initAfterJoin()
    throws RTIexception
  {
    // Names are full paths from the object root. An unknown name ends initAfterJoin with an
    // RTIexception before the factory is set.
    SceneCreatorParHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.SceneCreatorPar");
    SceneStreamHandle = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.SceneCreatorOut");
    setDiscoveredObjectClassInstanceFactory(new DiscoveredObjectClassInstanceFactory()
      {
	public ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador,
				    ObjectInstanceHandle objectInstanceHandle,
				    ObjectClassHandle objectClassHandle,
				    String instanceName) throws RTIinternalError
	{
	  // Matches the handle exactly: any other class, including a subclass of SceneCreatorPar, gets
	  // null instead of a proxy.
	  if(objectClassHandle.equals(SceneCreatorParHandle)) return new SceneCreatorParProxy(rtiAmbassador, objectInstanceHandle, objectClassHandle, instanceName);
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
    // These four names must match the ones SceneStreamProxy looks up, where the url goes out as
    // filename.
    rtiAmbassador.publishObjectClassAttributes(SceneStreamHandle, attributes(SceneStreamHandle, "chunk", "chunkNr", "nrOfChunks", "filename"));
  }

  public void subscribeObjectClassAttributes()
    throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined,
	   FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
  {
    // Subscribes to five attributes, matching the fields of SceneCreatorParPassel; a name the FOM
    // lacks throws NameNotFound from here.
    rtiAmbassador.subscribeObjectClassAttributes(SceneCreatorParHandle, attributes(SceneCreatorParHandle, "failureMode", "xExtent", "yExtent", "zExtent", "horizontalResolution"));
  }

  /**
   * Resolves each name to its handle in argument order; no names gives an empty set.
   */
  private AttributeHandleSet attributes(ObjectClassHandle objectClass, String... names)
    throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError
  {
    AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
    for(String name : names) ahs.add(rtiAmbassador.getAttributeHandle(objectClass, name));
    return ahs;
  }

  public SceneStream newSceneStream()
    throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress,
	   RestoreInProgress, RTIinternalError
  {
    // The instance handle is available once the constructor returns, and the proxy is recorded
    // with the wrapper before the caller gets it.
    SceneStream objectClassInstance = new SceneStreamProxy(rtiAmbassador, SceneStreamHandle);
    registerObjectClassInstance(objectClassInstance.getObjectInstanceHandle(), objectClassInstance);
    return objectClassInstance;
  }

  public void notifyReceiveInteraction(InteractionClassHandle interactionClass,
				   ParameterHandleValueMap theParameters,
				   byte[] userSuppliedTag,
				   OrderType sentOrdering,
				   TransportationType theTransport)
  {
  }
}
