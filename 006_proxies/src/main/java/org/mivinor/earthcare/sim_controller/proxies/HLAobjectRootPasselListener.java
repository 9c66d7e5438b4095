/*
 * Gets a root-level proxy together with the passel of its update.
 */
package org.mivinor.earthcare.sim_controller.proxies;

public interface HLAobjectRootPasselListener{
  void passelUpdated(HLAobjectRoot pObject, HLAobjectRootPassel pPassel);
}
