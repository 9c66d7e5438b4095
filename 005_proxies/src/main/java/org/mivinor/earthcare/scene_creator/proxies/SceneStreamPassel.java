/*
 * Holds one received SceneStream update in package-private fields read through public getters; any
 * field left unset keeps its Java default, null or 0.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public class SceneStreamPassel extends EarthCAREPassel {

    byte[] chunk;

    public byte[] getChunk() {
        return chunk;
    }

    int chunkNr;

    public int getChunkNr() {
        return chunkNr;
    }

    int nrOfChunks;

    public int getNrOfChunks() {
        return nrOfChunks;
    }

    String url;

    public String getUrl() {
        return url;
    }

}
