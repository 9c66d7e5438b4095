package org.mivinor.earthcare.mc_lw_sim_main.proxies;

/**
 * This is the listener interface for passel updates of McLwSimMainPar.
 */
public interface McLwSimMainParPasselListener {

    /**
     * Called when the passel was updated by the discovered object.
     */
    void passelUpdated(McLwSimMainPar proxy, McLwSimMainParPassel passel);

}
