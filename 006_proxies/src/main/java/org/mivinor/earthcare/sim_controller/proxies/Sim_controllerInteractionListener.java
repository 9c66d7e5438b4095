/*
 * Declares one callback, the RegisterFederate case of the RTI's receiveInteraction, with the
 * parameter map replaced by the decoded value.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.FederateInternalError;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.OrderType;
import hla.rti1516.TransportationType;

/**
 * Gets RegisterFederate interactions from SimControllerFederate after their parameter has been
 * decoded.
 */
public interface Sim_controllerInteractionListener
{
  /**
   * Tag, ordering, transport and the four exceptions match FederateAmbassador.receiveInteraction;
   * federateHandle stays a byte array.
   */
  void receiveRegisterFederate(byte[] federateHandle,
			       byte[] userSuppliedTag,
			       OrderType sentOrdering,
			       TransportationType theTransport)
    throws InteractionClassNotRecognized,
	   InteractionParameterNotRecognized,
	   InteractionClassNotSubscribed,
	   FederateInternalError;

}
