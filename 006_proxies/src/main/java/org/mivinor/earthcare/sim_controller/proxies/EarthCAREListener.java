/*
 * An empty callback interface that EarthCARE proxies take as listener.
 */
package org.mivinor.earthcare.sim_controller.proxies;

public interface EarthCAREListener {

}
