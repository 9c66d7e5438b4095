/*
 * Per-attribute callbacks for OrbitPropagatorOut, each given the instance, the passel carrying the
 * change and the new value.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface OrbitPropagatorOutListener
{
 public void solarPos1Updated(OrbitPropagatorOut orbitPropagatorOut, OrbitPropagatorOutPassel passel, double solarPos1);
 public void solarPos2Updated(OrbitPropagatorOut orbitPropagatorOut, OrbitPropagatorOutPassel passel, double solarPos2);
}
