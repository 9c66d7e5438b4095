// Stand-in for the IEEE 1516 Java API: the callbacks that the stand-in RTI delivers.
package hla.rti1516;

/**
 * Declares only these six callbacks in this stub; the IEEE 1516 interface has many more, such as
 * time management ones.
 */
public interface FederateAmbassador {
  void announceSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
      throws FederateInternalError;

  void federationSynchronized(String synchronizationPointLabel) throws FederateInternalError;

  void discoverObjectInstance(ObjectInstanceHandle theObject, ObjectClassHandle theObjectClass,
      String objectName) throws CouldNotDiscover, ObjectClassNotRecognized, FederateInternalError;

  void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
      byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport)
      throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError;

  void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
      byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport)
      throws InteractionClassNotRecognized, InteractionParameterNotRecognized,
      InteractionClassNotSubscribed, FederateInternalError;

  void provideAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
      byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned,
      FederateInternalError;
}
