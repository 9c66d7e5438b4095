/*
 * Proxy view of the EarthCARE object class: it adds its own attribute and passel listener
 * registration to HLAobjectRoot's.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public interface EarthCARE extends HLAobjectRoot  {
  void addEarthCAREListener(EarthCAREListener l);
  void removeEarthCAREListener(EarthCAREListener l);
  void addEarthCAREPasselListener(EarthCAREPasselListener l);
  void removeEarthCAREPasselListener(EarthCAREPasselListener l);
}
