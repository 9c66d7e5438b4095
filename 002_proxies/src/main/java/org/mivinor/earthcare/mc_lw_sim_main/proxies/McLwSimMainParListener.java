package org.mivinor.earthcare.mc_lw_sim_main.proxies;

/**
 * This is the listener interface for attribute updates of McLwSimMainPar.
 */
public interface McLwSimMainParListener {

    /**
     * Called when the failureMode attribute was updated by the discovered object.
     */
    void failureModeUpdated(McLwSimMainPar proxy, McLwSimMainParPassel passel, FailureMode value);

    /**
     * Called when the randomNumberSeed attribute was updated by the discovered object.
     */
    void randomNumberSeedUpdated(McLwSimMainPar proxy, McLwSimMainParPassel passel, float value);

    /**
     * Called when the outputResolution attribute was updated by the discovered object.
     */
    void outputResolutionUpdated(McLwSimMainPar proxy, McLwSimMainParPassel passel, float value);

}
