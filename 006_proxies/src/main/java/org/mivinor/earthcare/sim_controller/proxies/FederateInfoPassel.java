/*
 * FederateInfoProxy.setPasselValues fills these package-private fields. It sets a flag only for an
 * attribute the update carried, so a value whose flag is false stays null.
 */
package org.mivinor.earthcare.sim_controller.proxies;

/** One update of a FederateInfo: read a value only when its IsValid flag is true. */
public class FederateInfoPassel extends EarthCAREPassel {
  String name;
  boolean nameIsValid;
  String modelVersion;
  boolean modelVersionIsValid;
  FailureMode failureMode;
  boolean failureModeIsValid;
  ExecStatus execStatus;
  boolean execStatusIsValid;

  public String getName() { return name; }
  public boolean nameIsValid() { return nameIsValid; }
  public String getModelVersion() { return modelVersion; }
  public boolean modelVersionIsValid() { return modelVersionIsValid; }
  public FailureMode getFailureMode() { return failureMode; }
  public boolean failureModeIsValid() { return failureModeIsValid; }
  public ExecStatus getExecStatus() { return execStatus; }
  public boolean execStatusIsValid() { return execStatusIsValid; }
}
