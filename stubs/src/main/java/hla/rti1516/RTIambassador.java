// Stand-in for the IEEE 1516 Java API: the RTIambassador services that the federates call.
package hla.rti1516;

import java.net.URL;

/**
 * Declares only the services the federates call; the real RTIambassador also has services for time
 * management, ownership transfer, object deletion and callback delivery through evokeCallback,
 * none of which exist in this stub.
 */
public interface RTIambassador {
  void createFederationExecution(String federationExecutionName, URL fdd)
      throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError;

  FederateHandle joinFederationExecution(String federateType, String federationExecutionName,
      FederateAmbassador federateReference, MobileFederateServices serviceReferences)
      throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  void resignFederationExecution(ResignAction resignAction)
      throws FederateNotExecutionMember, RTIinternalError;

  void registerFederationSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
      throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

  void synchronizationPointAchieved(String synchronizationPointLabel)
      throws SynchronizationPointLabelNotAnnounced, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  void publishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
      throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  void publishInteractionClass(InteractionClassHandle theInteraction) throws InteractionClassNotDefined,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

  void subscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
      throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  void subscribeInteractionClass(InteractionClassHandle theClass) throws InteractionClassNotDefined,
      FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress,
      RestoreInProgress, RTIinternalError;

  ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass) throws ObjectClassNotDefined,
      ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError;

  ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass, String theObject)
      throws ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameInUse,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

  void updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
      byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

  void sendInteraction(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters,
      byte[] userSuppliedTag) throws InteractionClassNotPublished, InteractionClassNotDefined,
      InteractionParameterNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
      RTIinternalError;

  void requestAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
      byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined,
      FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

  ObjectClassHandle getObjectClassHandle(String theName)
      throws NameNotFound, FederateNotExecutionMember, RTIinternalError;

  AttributeHandle getAttributeHandle(ObjectClassHandle whichClass, String theName)
      throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError;

  InteractionClassHandle getInteractionClassHandle(String theName)
      throws NameNotFound, FederateNotExecutionMember, RTIinternalError;

  ParameterHandle getParameterHandle(InteractionClassHandle whichClass, String theName)
      throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError;

  AttributeHandleSetFactory getAttributeHandleSetFactory();

  AttributeHandleValueMapFactory getAttributeHandleValueMapFactory();

  ParameterHandleValueMapFactory getParameterHandleValueMapFactory();
}
