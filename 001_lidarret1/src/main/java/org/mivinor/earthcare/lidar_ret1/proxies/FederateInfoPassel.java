package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * Carries nothing: this federate only sends FederateInfo.
 */
public class FederateInfoPassel extends EarthCAREPassel {
}
