/*
 * Callback through which RadFilterOutProxy hands each reflected update, with its source.
 */
package org.mivinor.earthcare.radar.proxies;

public interface RadFilterOutPasselListener {

    void passelUpdated( RadFilterOut source, RadFilterOutPassel passel );
}
