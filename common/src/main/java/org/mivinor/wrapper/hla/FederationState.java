package org.mivinor.wrapper.hla;

/**
 * RUNNING at start; the synchronization points MIVINOR_PAUSE, MIVINOR_RESUME and MIVINOR_STEP set
 * PAUSED, RESUMING and STEPPING.
 */
public enum FederationState {
  RUNNING, PAUSED, RESUMING, STEPPING
}
