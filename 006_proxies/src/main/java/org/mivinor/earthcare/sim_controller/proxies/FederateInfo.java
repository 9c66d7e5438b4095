package org.mivinor.earthcare.sim_controller.proxies;

/** A federate's status, subscribed here: read through the getters or a passel listener. */
public interface FederateInfo extends EarthCARE {
  void addFederateInfoPasselListener(FederateInfoPasselListener l);
  void removeFederateInfoPasselListener(FederateInfoPasselListener l);
  String getName();
  String getModelVersion();
  FailureMode getFailureMode();
  ExecStatus getExecStatus();
}
