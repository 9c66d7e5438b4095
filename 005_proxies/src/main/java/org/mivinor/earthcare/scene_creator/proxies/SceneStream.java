/*
 * Declares a replicated object with a byte-array chunk, its chunk number, a chunk count and a URL;
 * each setter takes a user-supplied tag, and listeners are registered per instance.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface SceneStream extends EarthCARE {

    public void addSceneStreamListener(SceneStreamListener l);
    public void removeSceneStreamListener(SceneStreamListener l);

    public void setChunk(byte[] pChunk, byte[] userSuppliedTag);
    public byte[] getChunk();

    public void setChunkNr(int pChunkNr, byte[] userSuppliedTag);
    public int getChunkNr();

    public void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag);
    public int getNrOfChunks();

    public void setUrl(String pUrl, byte[] userSuppliedTag);
    public String getUrl();

}
