/*
 * Gets a FederateInfo proxy together with the passel of one update.
 */
package org.mivinor.earthcare.sim_controller.proxies;

public interface FederateInfoPasselListener{
  void passelUpdated(FederateInfo pObject, FederateInfoPassel pPassel);
}
