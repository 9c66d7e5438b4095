/*
 * Marker interface for root-level listeners; it declares no callbacks.
 */
package org.mivinor.earthcare.radar.proxies;

public interface HLAobjectRootListener {

}
