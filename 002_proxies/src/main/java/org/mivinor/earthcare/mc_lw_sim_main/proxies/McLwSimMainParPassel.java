/*
 * Values of one McLwSimMainPar update: failure mode, random seed and output resolution.
 * McLwSimMainParProxy sets each flag only when that attribute was in the update; otherwise the
 * value keeps its default of null or 0.0.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

public class McLwSimMainParPassel extends EarthCAREPassel {
  /**
   * The fields are package-private so McLwSimMainParProxy in this package can fill them directly.
   */
  FailureMode failureMode;
  boolean failureModeIsValid;
  float randomNumberSeed;
  boolean randomNumberSeedIsValid;
  float outputResolution;
  boolean outputResolutionIsValid;

  public FailureMode getFailureMode() { return failureMode; }
  public boolean failureModeIsValid() { return failureModeIsValid; }
  public float getRandomNumberSeed() { return randomNumberSeed; }
  public boolean randomNumberSeedIsValid() { return randomNumberSeedIsValid; }
  public float getOutputResolution() { return outputResolution; }
  public boolean outputResolutionIsValid() { return outputResolutionIsValid; }
}
