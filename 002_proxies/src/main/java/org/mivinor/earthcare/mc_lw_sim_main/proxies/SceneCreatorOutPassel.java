/*
 * Carries the values from one update of a SceneCreatorOut object. Each of the four attributes has
 * a value field, left package-private for writing, and a flag telling whether that update
 * contained the attribute. Listeners read both through public getters.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

/**
 * Holds the attribute values received in one update of a SceneCreatorOut object.
 */
public class SceneCreatorOutPassel extends EarthCAREPassel
{
    byte[] chunk;

    /**
     * Stays false when the update did not contain chunk. In that case getChunk returns null, so
     * check this flag first.
     */
    boolean chunkIsValid;


    int chunkNr;

    boolean chunkNrIsValid;


    int nrOfChunks;

    boolean nrOfChunksIsValid;


    String filename;

    boolean filenameIsValid;


    public byte[] getChunk() {
        return chunk;
    }

    public boolean chunkIsValid() {
        return chunkIsValid;
    }


    public int getChunkNr() {
        return chunkNr;
    }

    public boolean chunkNrIsValid() {
        return chunkNrIsValid;
    }


    public int getNrOfChunks() {
        return nrOfChunks;
    }

    public boolean nrOfChunksIsValid() {
        return nrOfChunksIsValid;
    }


    public String getFilename() {
        return filename;
    }

    public boolean filenameIsValid() {
        return filenameIsValid;
    }

}
