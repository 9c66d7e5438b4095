/*
 * Root listener interface; it declares no callbacks at all.
 */
package org.mivinor.earthcare.sim_controller.proxies;

public interface HLAobjectRootListener {

}
