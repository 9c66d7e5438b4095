package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * One call per update carrying the whole passel. Check each value's valid flag before use.
 */
public interface LidarRet1ParPasselListener {

	// *******************************************************
	// P A S S E L   E V E N T   L I S T E N E R   M E T H O D S
	// *******************************************************
	/** 
	 * called when the passel is updated by the owner
	 *
	 * The passel contains all values even if just one of them changed.
	 *
	 * @param lidarRet1Par the class implementing the LidarRet1Par interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 */
	public void passelUpdated(final LidarRet1Par lidarRet1Par, final LidarRet1ParPassel passel);

}
