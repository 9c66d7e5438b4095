/*
 * Holds the values of one RadarPar reflection. RadarParProxy fills the package-private fields and
 * sets each flag only for the attributes that reflection carried.
 */
package org.mivinor.earthcare.radar.proxies;

/** Read a value only when its IsValid flag is true. */
public class RadarParPassel extends EarthCAREPassel {
    FailureMode failureMode;
    boolean failureModeIsValid;
    float pulseRepetitionFrequency;
    boolean pulseRepetitionFrequencyIsValid;

    public FailureMode getFailureMode() { return failureMode; }
    public boolean failureModeIsValid() { return failureModeIsValid; }
    public float getPulseRepetitionFrequency() { return pulseRepetitionFrequency; }
    public boolean pulseRepetitionFrequencyIsValid() { return pulseRepetitionFrequencyIsValid; }
}
