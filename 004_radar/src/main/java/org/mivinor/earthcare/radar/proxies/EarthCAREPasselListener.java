/*
 * Callback interface that receives each EarthCARE passel update together with its source proxy.
 */
package org.mivinor.earthcare.radar.proxies;

public interface EarthCAREPasselListener {

    void passelUpdated( EarthCARE source, EarthCAREPassel passel );

}
