package org.mivinor.earthcare.sim_controller.proxies;

/**
 * One callback per attribute of RadFilterPar. An update touching several attributes can arrive as
 * separate calls. Do not assume StartingAltitude and EndingAltitude change together or in a fixed
 * order.
 */
public interface RadFilterParListener {
	/**
	 * Called whenever a new value for "FailureMode" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void failureModeUpdated(RadFilterPar theObject,
			RadFilterParPassel thePassel, FailureMode theNewValue);

	/**
	 * Called whenever a new value for "StartingAltitude" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void startingAltitudeUpdated(RadFilterPar theObject,
			RadFilterParPassel thePassel, float theNewValue);

	/**
	 * Called whenever a new value for "EndingAltitude" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void endingAltitudeUpdated(RadFilterPar theObject,
			RadFilterParPassel thePassel, float theNewValue);
}
