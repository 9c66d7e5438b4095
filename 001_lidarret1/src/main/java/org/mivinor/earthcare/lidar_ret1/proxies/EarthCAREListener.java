/*
 * Empty listener interface, and the proxy only checks whether any are registered.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface EarthCAREListener {

}
