/*
 * Called with an EarthCARE proxy and the passel built from one update.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public interface EarthCAREPasselListener{
  void passelUpdated(EarthCARE pObject, EarthCAREPassel pPassel);
}
