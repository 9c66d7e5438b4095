/*
 * Gets an EarthCARE proxy together with the passel of one update.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface EarthCAREPasselListener{
  void passelUpdated(EarthCARE pObject, EarthCAREPassel pPassel);
}
