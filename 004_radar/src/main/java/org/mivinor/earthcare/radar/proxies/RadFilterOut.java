/*
 * Exposes a chunk's bytes, its number, the chunk count and a file name, and lets passel listeners
 * be added and removed.
 */
package org.mivinor.earthcare.radar.proxies;

/** Subscribed filtered radar scene, sent in chunks. */
public interface RadFilterOut extends EarthCARE {

    void addRadFilterOutPasselListener( RadFilterOutPasselListener passelListener );

    void removeRadFilterOutPasselListener( RadFilterOutPasselListener passelListener );

    byte[] getChunk();

    int getChunkNr();

    int getNrOfChunks();

    String getFilename();
}
