/*
 * Per-attribute callbacks for a SceneStream; each receives the remote object, the passel that
 * carried the update and the new value.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface SceneStreamListener {

    public void chunkUpdated(SceneStream remote, SceneStreamPassel passel, byte[] chunk);
    public void chunkNrUpdated(SceneStream remote, SceneStreamPassel passel, int chunkNr);
    public void nrOfChunksUpdated(SceneStream remote, SceneStreamPassel passel, int nrOfChunks);
    public void urlUpdated(SceneStream remote, SceneStreamPassel passel, String url);

}
