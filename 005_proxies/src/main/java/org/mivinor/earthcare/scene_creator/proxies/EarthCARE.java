/*
 * Interface for EarthCARE objects: below HLAobjectRoot it adds only registration of EarthCARE
 * listeners and passel listeners.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface EarthCARE extends HLAobjectRoot  {
  void addEarthCAREListener(EarthCAREListener l);
  void removeEarthCAREListener(EarthCAREListener l);
  void addEarthCAREPasselListener(EarthCAREPasselListener l);
  void removeEarthCAREPasselListener(EarthCAREPasselListener l);
}
