/*
 * Root listener interface; it declares no callbacks at all.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface HLAobjectRootListener {

}
