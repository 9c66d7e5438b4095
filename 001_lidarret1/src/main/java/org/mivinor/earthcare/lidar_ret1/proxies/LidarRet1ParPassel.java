package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * The LidarRet1Par values of one update; a flag tells whether the update held the value.
 */
public class LidarRet1ParPassel extends EarthCAREPassel {
  FailureMode failureMode;
  boolean failureModeIsValid;
  float verticalResolution;
  boolean verticalResolutionIsValid;
  float horizontalResolution;
  boolean horizontalResolutionIsValid;

  public FailureMode getFailureMode() { return failureMode; }

  public float getVerticalResolution() { return verticalResolution; }

  public float getHorizontalResolution() { return horizontalResolution; }
}
