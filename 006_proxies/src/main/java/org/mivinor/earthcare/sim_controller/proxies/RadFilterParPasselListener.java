package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Whole-passel callback for RadFilterPar. Changes written to thePassel here reach every attribute
 * listener of the same object, possibly once per attribute.
 */
public interface RadFilterParPasselListener {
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
	void passelUpdated(RadFilterPar theObject, RadFilterParPassel thePassel);
}
