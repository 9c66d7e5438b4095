/*
 * Callback receiving a root-level passel update together with its source proxy.
 */
package org.mivinor.earthcare.radar.proxies;

public interface HLAobjectRootPasselListener {

    void passelUpdated( HLAobjectRoot source, HLAobjectRootPassel passel );

}
