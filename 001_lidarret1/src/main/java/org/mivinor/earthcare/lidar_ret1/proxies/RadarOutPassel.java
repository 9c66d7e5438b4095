package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * Holds the RadarOut values of one update. The fields are package-private, so only classes in this
 * package fill them; outside code reads them through the getters.
 */
public class RadarOutPassel extends EarthCAREPassel {

	// *******************************************************
	// A T T R I B U T E : chunk
	// *******************************************************
    byte[] chunk;

    /**
     * Java default false. Until set, getChunk returns null.
     */
    boolean chunkIsValid;

	// *******************************************************
	// A T T R I B U T E : chunkNr
	// *******************************************************
    int chunkNr;

    /**
     * Without this flag a chunkNr of 0 cannot be told from one never received.
     */
    boolean chunkNrIsValid;

	// *******************************************************
	// A T T R I B U T E : nrOfChunks
	// *******************************************************
    int nrOfChunks;

    /**
     * Without this flag an nrOfChunks of 0 cannot be told from one never received.
     */
    boolean nrOfChunksIsValid;

	// *******************************************************
	// A T T R I B U T E : filename
	// *******************************************************
    String filename;

    /**
     * Java default false. Until set, getFilename returns null.
     */
    boolean filenameIsValid;


	// *******************************************************
	// P A S S E L   M E T H O D S   F O R   A T T R I B U T E   chunk
	// *******************************************************
	/** Get chunk.
	 * @return The chunk.
	 */
    public byte[] getChunk() {
        // Returns the stored array itself, not a copy.
        return this.chunk;
    }

	/** Get chunk valid.
	 * @return The chunk valid flag.
	 */
    public boolean chunkIsValid() {
        return this.chunkIsValid;
    }
	// *******************************************************
	// P A S S E L  M E T H O D S   F O R   A T T R I B U T E   chunkNr
	// *******************************************************
	/** Get chunkNr.
	 * @return The chunkNr.
	 */
    public int getChunkNr() {
        return this.chunkNr;
    }

	/** Get chunkNr valid.
	 * @return The chunkNr valid flag.
	 */
    public boolean chunkNrIsValid() {
        return this.chunkNrIsValid;
    }
	// *******************************************************
	// P A S S E L  M E T H O D S   F O R   A T T R I B U T E   nrOfChunks
	// *******************************************************
	/** Get nrOfChunks.
	 * @return The nrOfChunks.
	 */
    public int getNrOfChunks() {
        return this.nrOfChunks;
    }

	/** Get nrOfChunks valid.
	 * @return The nrOfChunks valid flag.
	 */
    public boolean nrOfChunksIsValid() {
        return this.nrOfChunksIsValid;
    }
	// *******************************************************
	// P A S S E L  M E T H O D S   F O R   A T T R I B U T E   filename
	// *******************************************************
	/** Get filename.
	 * @return The filename.
	 */
    public String getFilename() {
        return this.filename;
    }

	/** Get filename valid.
	 * @return The filename valid flag.
	 */
    public boolean filenameIsValid() {
        return this.filenameIsValid;
    }

}
