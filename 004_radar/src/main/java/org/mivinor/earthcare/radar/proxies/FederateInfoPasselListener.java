/*
 * Receives each FederateInfo update as a whole passel with its source.
 */
package org.mivinor.earthcare.radar.proxies;

public interface FederateInfoPasselListener {

    void passelUpdated( FederateInfo source, FederateInfoPassel passel );

}
