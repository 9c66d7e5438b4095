/*
 * Adds no fields to HLAobjectRootPassel; class-specific passels extend it.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public class EarthCAREPassel extends HLAobjectRootPassel  {
}
