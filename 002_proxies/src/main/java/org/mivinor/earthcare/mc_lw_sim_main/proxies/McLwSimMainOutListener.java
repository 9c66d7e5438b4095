/*
 * Per-attribute callbacks for McLwSimMainOut; each gets the proxy, the passel of the update and
 * the decoded value.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public interface McLwSimMainOutListener {
  void chunkUpdated(McLwSimMainOut proxy, McLwSimMainOutPassel passel, byte[] value);
  void chunkNrUpdated(McLwSimMainOut proxy, McLwSimMainOutPassel passel, int value);
  void nrOfChunksUpdated(McLwSimMainOut proxy, McLwSimMainOutPassel passel, int value);
  void filenameUpdated(McLwSimMainOut proxy, McLwSimMainOutPassel passel, String value);
}
