package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Per-attribute callbacks for RadarPar. FailureMode and PulseRepetitionFrequency are reported in
 * separate calls, even when one update changes both.
 */
public interface RadarParListener {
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
	void failureModeUpdated(RadarPar theObject, RadarParPassel thePassel,
			FailureMode theNewValue);

	/**
	 * Called whenever a new value for "PulseRepetitionFrequency" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void pulseRepetitionFrequencyUpdated(RadarPar theObject,
			RadarParPassel thePassel, float theNewValue);
}
