package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Per-attribute callbacks for an OrbitPropagatorPar proxy. Each call carries the changed value
 * and the passel of its update.
 */
public interface OrbitPropagatorParListener {
	/**
	 * Called whenever a new value for "SolarPos1" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void solarPos1Updated(OrbitPropagatorPar theObject,
			OrbitPropagatorParPassel thePassel, double theNewValue);

	/**
	 * Called whenever a new value for "SolarPos2" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void solarPos2Updated(OrbitPropagatorPar theObject,
			OrbitPropagatorParPassel thePassel, double theNewValue);
}
