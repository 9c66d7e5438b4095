/*
 * Read side of the radar parameters; listeners receive each reflected update through
 * RadarParPasselListener.
 */
package org.mivinor.earthcare.radar.proxies;

/** Subscribed radar parameters. */
public interface RadarPar extends EarthCARE {

    void addRadarParPasselListener( RadarParPasselListener passelListener );

    void removeRadarParPasselListener( RadarParPasselListener passelListener );

    FailureMode getFailureMode();

    float getPulseRepetitionFrequency();
}
