/*
 * Attribute listener type for the root class; it declares no callbacks.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public interface HLAobjectRootListener {

}
