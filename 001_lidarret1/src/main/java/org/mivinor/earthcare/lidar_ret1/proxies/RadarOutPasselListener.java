package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * Called once per update with the whole RadarOut passel. Check each attribute's valid flag before
 * use.
 */
public interface RadarOutPasselListener {

	// *******************************************************
	// P A S S E L   E V E N T   L I S T E N E R   M E T H O D S
	// *******************************************************
	/** 
	 * called when the passel is updated by the owner
	 *
	 * The passel contains all values even if just one of them changed.
	 *
	 * @param radarOut the class implementing the RadarOut interface that was updated 
	 * @param passel the passel that can be used to access all new values
	 */
	public void passelUpdated(final RadarOut radarOut, final RadarOutPassel passel);

}
