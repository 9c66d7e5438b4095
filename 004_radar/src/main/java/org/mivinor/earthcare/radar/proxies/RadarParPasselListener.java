/*
 * Callback through which RadarParProxy hands each reflected update, with its source.
 */
package org.mivinor.earthcare.radar.proxies;

public interface RadarParPasselListener {

    void passelUpdated( RadarPar source, RadarParPassel passel );
}
