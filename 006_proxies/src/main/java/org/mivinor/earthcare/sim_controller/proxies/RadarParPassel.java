package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Snapshot of one RadarPar update. Package-private fields are filled by code in this package, and
 * every value is paired with a validity flag that starts false.
 */
public class RadarParPassel extends EarthCAREPassel {
	/**
	 * Passel attribute: "FailureMode"
	 */
	FailureMode failureMode;

	/**
	 * Validity of passel attribute: "FailureMode"
	 */
	boolean failureModeIsValid;

	/**
	 * Passel attribute: "PulseRepetitionFrequency"
	 */
	float pulseRepetitionFrequency;

	/**
	 * Validity of passel attribute: "PulseRepetitionFrequency"
	 */
	boolean pulseRepetitionFrequencyIsValid;

	/**
	 * Returns the value of passel attribute "FailureMode"
	 */
	public FailureMode getFailureMode() {
		// Holds the Java default null until FailureMode is filled in. Check failureModeIsValid
		// before dereferencing.
		return failureMode;
	}

	/**
	 * Return true if the give attribute of this passel can be considered valid
	 * <p>
	 * Attributes in a passel might be uninitialized in the case where some
	 * sender provided only some of the attributes of the passel when updating.
	 * If this is the case for the given attribute, the valid flag is false.
	 * 
	 * @return true if the attribute is valid, false otherwise
	 */
	public boolean failureModeIsValid() {
		return failureModeIsValid;
	}

	/**
	 * Returns the value of passel attribute "PulseRepetitionFrequency"
	 */
	public float getPulseRepetitionFrequency() {
		// Returns 0.0f when the value was never filled in, which is indistinguishable from a real
		// zero frequency. Check pulseRepetitionFrequencyIsValid first.
		return pulseRepetitionFrequency;
	}

	/**
	 * Return true if the give attribute of this passel can be considered valid
	 * <p>
	 * Attributes in a passel might be uninitialized in the case where some
	 * sender provided only some of the attributes of the passel when updating.
	 * If this is the case for the given attribute, the valid flag is false.
	 * 
	 * @return true if the attribute is valid, false otherwise
	 */
	public boolean pulseRepetitionFrequencyIsValid() {
		return pulseRepetitionFrequencyIsValid;
	}
}
