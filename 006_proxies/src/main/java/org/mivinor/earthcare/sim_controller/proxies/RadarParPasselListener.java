package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Whole-passel callback for RadarPar. Edits made to thePassel here reach the other listeners of
 * the same object, possibly once per edited attribute.
 */
public interface RadarParPasselListener {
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
	void passelUpdated(RadarPar theObject, RadarParPassel thePassel);
}
