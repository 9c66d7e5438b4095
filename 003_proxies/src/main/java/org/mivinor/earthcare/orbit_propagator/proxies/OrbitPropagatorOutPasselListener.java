/*
 * Callback that receives a whole OrbitPropagatorOut passel at once.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface OrbitPropagatorOutPasselListener
{
 public void passelUpdated(OrbitPropagatorOut orbitPropagatorOut, OrbitPropagatorOutPassel passel);
}
