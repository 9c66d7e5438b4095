/*
 * Per-attribute callbacks for OrbitPropagatorPar, each given the instance, the passel carrying the
 * change and the new value.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface OrbitPropagatorParListener
{
 public void solarPos1Updated(OrbitPropagatorPar orbitPropagatorPar, OrbitPropagatorParPassel passel, double solarPos1);
 public void solarPos2Updated(OrbitPropagatorPar orbitPropagatorPar, OrbitPropagatorParPassel passel, double solarPos2);
}
