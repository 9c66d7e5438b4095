/*
 * Receives a proxy and the passel built from one update, at the root level.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public interface HLAobjectRootPasselListener{
  void passelUpdated(HLAobjectRoot pObject, HLAobjectRootPassel pPassel);
}
