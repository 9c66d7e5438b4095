/*
 * Gets a root-level proxy together with the passel of its update.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface HLAobjectRootPasselListener{
  void passelUpdated(HLAobjectRoot pObject, HLAobjectRootPassel pPassel);
}
