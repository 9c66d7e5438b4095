package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.FederateInternalError;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.OrderType;
import hla.rti1516.TransportationType;

/**
 * The listener interface for receiving Lidar_ret1 interactions.
 * The class that is interested in processing an interaction implements this interface, and
 * the object created with that class is registered with the FederateAmbassador in order to be
 * informed about the interaction.
 *
 */
public interface Lidar_ret1InteractionListener {

	// *******************************************************
	// I N T E R A C T I O N   E V E N T   L I S T E N E R   M E T H O D S
	// *******************************************************
	/**
	 * Receive a RegisterFederate interaction.
	 * @param federateHandle The decoded federateHandle parameter of the interaction.
	 * @param userSuppliedTag User supplied data.
	 * @param sentOrdering Order the interaction was sent with.
	 * @param theType Transportation type used to send the interaction.
	 * @throws FederateInternalError 
	 * @throws InteractionClassNotSubscribed 
	 * @throws InteractionParameterNotRecognized 
	 * @throws InteractionClassNotRecognized 
	 */
	public void receiveRegisterFederate(final byte[] federateHandle, final byte[] userSuppliedTag, final OrderType sentOrdering, final TransportationType theType) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError ;
}
