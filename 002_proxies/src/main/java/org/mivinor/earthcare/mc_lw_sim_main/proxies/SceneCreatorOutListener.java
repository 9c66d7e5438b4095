package org.mivinor.earthcare.mc_lw_sim_main.proxies;

/**
 * This is the listener interface for attribute updates of SceneCreatorOut.
 */
public interface SceneCreatorOutListener {

    /**
     * Called when the chunk attribute was updated by the discovered object.
     */
    void chunkUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, byte[] value);

    /**
     * Called when the chunkNr attribute was updated by the discovered object.
     */
    void chunkNrUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, int value);

    /**
     * Called when the nrOfChunks attribute was updated by the discovered object.
     */
    void nrOfChunksUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, int value);

    /**
     * Called when the filename attribute was updated by the discovered object.
     */
    void filenameUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, String value);

}
