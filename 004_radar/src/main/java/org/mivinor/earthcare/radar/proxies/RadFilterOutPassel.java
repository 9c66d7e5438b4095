/*
 * Each value sits beside its own validity flag, and the fields are package-private, so only code
 * in this package fills them.
 */
package org.mivinor.earthcare.radar.proxies;

/** Read a value only when its IsValid flag is true. */
public class RadFilterOutPassel extends EarthCAREPassel {
    /**
     * Until they are assigned, chunk and filename are null, the numbers are 0 and every flag is
     * false.
     */
    byte[] chunk;
    boolean chunkIsValid;
    int chunkNr;
    boolean chunkNrIsValid;
    int nrOfChunks;
    boolean nrOfChunksIsValid;
    String filename;
    boolean filenameIsValid;

    public byte[] getChunk() { return chunk; }
    public boolean chunkIsValid() { return chunkIsValid; }
    public int getChunkNr() { return chunkNr; }
    public boolean chunkNrIsValid() { return chunkNrIsValid; }
    public int getNrOfChunks() { return nrOfChunks; }
    public boolean nrOfChunksIsValid() { return nrOfChunksIsValid; }
    public String getFilename() { return filename; }
    public boolean filenameIsValid() { return filenameIsValid; }
}
