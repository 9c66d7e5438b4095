package org.mivinor.earthcare.radar.proxies;

/** Holds no values here: FederateInfo is only published by this federate. */
public class FederateInfoPassel extends EarthCAREPassel {
}
