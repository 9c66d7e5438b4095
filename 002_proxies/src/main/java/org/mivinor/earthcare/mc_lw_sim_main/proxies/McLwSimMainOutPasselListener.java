/*
 * Called with the McLwSimMainOut proxy and the passel of one update.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public interface McLwSimMainOutPasselListener {
  void passelUpdated(McLwSimMainOut proxy, McLwSimMainOutPassel passel);
}
