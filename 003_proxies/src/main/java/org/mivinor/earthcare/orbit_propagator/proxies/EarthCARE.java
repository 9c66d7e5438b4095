/*
 * Extends the HLAobjectRoot proxy interface with add and remove pairs for EarthCARE plain and
 * passel listeners.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface EarthCARE extends HLAobjectRoot  {
  void addEarthCAREListener(EarthCAREListener l);
  void removeEarthCAREListener(EarthCAREListener l);
  void addEarthCAREPasselListener(EarthCAREPasselListener l);
  void removeEarthCAREPasselListener(EarthCAREPasselListener l);
}
