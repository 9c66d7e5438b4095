package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Gets the whole passel instead of single values. Writing to thePassel here can trigger the
 * attribute listeners of the same object again, up to once per changed attribute.
 */
public interface OrbitPropagatorParPasselListener {
	/**
	 * Called whenever a new passel is received.
	 * <p>
	 * You may modify the passel itself if you want. Any changes done to it are
	 * propagated to the RTI. Nota bene: if you set one or more attributes then
	 * all listener objects of the same object are informed about the change. If
	 * you modify multiple attributes in the passel some listeners might be
	 * called multiply times, one for each attribute change.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 */
	void passelUpdated(OrbitPropagatorPar theObject,
			OrbitPropagatorParPassel thePassel);
}
