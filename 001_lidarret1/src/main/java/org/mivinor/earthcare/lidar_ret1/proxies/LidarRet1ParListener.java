package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * Per-attribute callbacks for LidarRet1Par. Each call passes the updated object, the passel and
 * the new value. The value is also readable from the passel, so other attributes from the same
 * update can be read alongside it.
 */
public interface LidarRet1ParListener {

	// *******************************************************
	// A T T R I B U T E   E V E N T   L I S T E N E R   M E T H O D S
	// *******************************************************
	/** 
	 * called when failureMode is updated by the owner
	 *
	 * @param lidarRet1Par the class implementing the LidarRet1Par interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param failureMode the new value is available from this parameter
	 */
	public void failureModeUpdated(final LidarRet1Par lidarRet1Par, final LidarRet1ParPassel passel, final FailureMode failureMode);

	/** 
	 * called when verticalResolution is updated by the owner
	 *
	 * @param lidarRet1Par the class implementing the LidarRet1Par interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param verticalResolution the new value is available from this parameter
	 */
	public void verticalResolutionUpdated(final LidarRet1Par lidarRet1Par, final LidarRet1ParPassel passel, final float verticalResolution);

	/** 
	 * called when horizontalResolution is updated by the owner
	 *
	 * @param lidarRet1Par the class implementing the LidarRet1Par interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 * @param horizontalResolution the new value is available from this parameter
	 */
	public void horizontalResolutionUpdated(final LidarRet1Par lidarRet1Par, final LidarRet1ParPassel passel, final float horizontalResolution);

}
