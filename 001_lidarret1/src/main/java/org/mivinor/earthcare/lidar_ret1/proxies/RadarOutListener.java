package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * Per-attribute callbacks for RadarOut. Each receives the updated object, the passel of the same
 * update and the new value. Read related attributes from the passel rather than from the object,
 * because the object may change again before the callback returns.
 */
public interface RadarOutListener {

	// *******************************************************
	// A T T R I B U T E   E V E N T   L I S T E N E R   M E T H O D S
	// *******************************************************
	/** 
	 * called when chunk is updated by the owner
	 *
	 * @param radarOut the class implementing the RadarOut interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param chunk the new value is available from this parameter
	 */
	public void chunkUpdated(final RadarOut radarOut, final RadarOutPassel passel, final byte[] chunk);

	/** 
	 * called when chunkNr is updated by the owner
	 *
	 * @param radarOut the class implementing the RadarOut interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param chunkNr the new value is available from this parameter
	 */
	public void chunkNrUpdated(final RadarOut radarOut, final RadarOutPassel passel, final int chunkNr);

	/** 
	 * called when nrOfChunks is updated by the owner
	 *
	 * @param radarOut the class implementing the RadarOut interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param nrOfChunks the new value is available from this parameter
	 */
	public void nrOfChunksUpdated(final RadarOut radarOut, final RadarOutPassel passel, final int nrOfChunks);

	/** 
	 * called when filename is updated by the owner
	 *
	 * @param radarOut the class implementing the RadarOut interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param filename the new value is available from this parameter
	 */
	public void filenameUpdated(final RadarOut radarOut, final RadarOutPassel passel, final String filename);

}
