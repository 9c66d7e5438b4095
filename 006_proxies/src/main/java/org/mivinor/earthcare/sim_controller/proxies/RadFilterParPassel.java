package org.mivinor.earthcare.sim_controller.proxies;

/** One update of a RadFilterPar: read a value only when its IsValid flag is true. */
public class RadFilterParPassel extends EarthCAREPassel {
  FailureMode failureMode;
  boolean failureModeIsValid;
  float startingAltitude;
  boolean startingAltitudeIsValid;
  float endingAltitude;
  boolean endingAltitudeIsValid;

  public FailureMode getFailureMode() { return failureMode; }
  public boolean failureModeIsValid() { return failureModeIsValid; }
  public float getStartingAltitude() { return startingAltitude; }
  public boolean startingAltitudeIsValid() { return startingAltitudeIsValid; }
  public float getEndingAltitude() { return endingAltitude; }
  public boolean endingAltitudeIsValid() { return endingAltitudeIsValid; }
}
