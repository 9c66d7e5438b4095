/*
 * Carries one received SceneCreatorPar update: five attributes, each beside a flag that
 * SceneCreatorParProxy.setPasselValues sets to true only when the update contained that attribute.
 * The fields are package-private so the proxy fills them directly; other packages see only the
 * getters and IsValid methods. A field whose flag is false holds Java's default, 0.0 or null.
 */
package org.mivinor.earthcare.sim_controller.proxies;

/** One update of a SceneCreatorPar: read a value only when its IsValid flag is true. */
public class SceneCreatorParPassel extends EarthCAREPassel {
  FailureMode failureMode;
  boolean failureModeIsValid;
  float xExtent;
  boolean xExtentIsValid;
  float yExtent;
  boolean yExtentIsValid;
  float zExtent;
  boolean zExtentIsValid;
  float horizontalResolution;
  boolean horizontalResolutionIsValid;

  public FailureMode getFailureMode() { return failureMode; }
  public boolean failureModeIsValid() { return failureModeIsValid; }
  public float getXExtent() { return xExtent; }
  public boolean xExtentIsValid() { return xExtentIsValid; }
  public float getYExtent() { return yExtent; }
  public boolean yExtentIsValid() { return yExtentIsValid; }
  public float getZExtent() { return zExtent; }
  public boolean zExtentIsValid() { return zExtentIsValid; }
  public float getHorizontalResolution() { return horizontalResolution; }
  public boolean horizontalResolutionIsValid() { return horizontalResolutionIsValid; }
}
