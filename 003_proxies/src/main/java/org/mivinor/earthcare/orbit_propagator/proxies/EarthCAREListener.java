/*
 * An empty callback interface that EarthCARE proxies accept as listener.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface EarthCAREListener {

}
