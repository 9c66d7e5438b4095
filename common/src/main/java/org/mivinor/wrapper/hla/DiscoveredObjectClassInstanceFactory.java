package org.mivinor.wrapper.hla;

import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;

/**
 * Makes the proxy of a discovered instance; null for a class that gets none.
 */
public interface DiscoveredObjectClassInstanceFactory {
  ObjectClassInstance newDiscoveredObjectClassInstance(RTIambassador rtiAmbassador,
      ObjectInstanceHandle objectInstanceHandle, ObjectClassHandle objectClassHandle,
      String instanceName) throws RTIinternalError;
}
