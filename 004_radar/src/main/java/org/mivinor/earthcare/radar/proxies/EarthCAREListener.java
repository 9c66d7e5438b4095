/*
 * Marker listener interface for EarthCARE updates; it declares no callbacks.
 */
package org.mivinor.earthcare.radar.proxies;

public interface EarthCAREListener {

}
