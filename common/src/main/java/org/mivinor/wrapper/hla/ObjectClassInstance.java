package org.mivinor.wrapper.hla;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * An object instance known to a federate: one it registered or one it discovered.
 */
public interface ObjectClassInstance {
  ObjectInstanceHandle getObjectInstanceHandle();

  ObjectClassHandle getObjectClassHandle();

  /** Sends the values that were set since the last update; nothing when none was. */
  void updateAttributeValues(byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined,
      AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

  void reflectAttributeValues(AttributeHandleValueMap theAttributes, byte[] userSuppliedTag);

  void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag)
      throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError;
}
