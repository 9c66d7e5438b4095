package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Per-attribute callbacks for an OrbitPropagatorPar proxy. Each call carries only the changed
 * value, so the new value argument is the one thing to rely on when theSender is null.
 */
public interface OrbitPropagatorParListener {
	/**
	 * Called whenever a new value for "SolarPos1" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void solarPos1Updated(OrbitPropagatorPar theObject,
			OrbitPropagatorParPassel theSender, double theNewValue);

	/**
	 * Called whenever a new value for "SolarPos2" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void solarPos2Updated(OrbitPropagatorPar theObject,
			OrbitPropagatorParPassel theSender, double theNewValue);
}
