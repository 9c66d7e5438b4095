/*
 * Callback that receives a whole OrbitPropagatorPar passel at once.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public interface OrbitPropagatorParPasselListener
{
 public void passelUpdated(OrbitPropagatorPar orbitPropagatorPar, OrbitPropagatorParPassel passel);
}
