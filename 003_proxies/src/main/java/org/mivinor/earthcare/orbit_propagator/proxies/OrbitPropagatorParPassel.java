/*
 * One batch of OrbitPropagatorPar values, each paired with a validity flag. An unset value reads
 * as 0.0, so check its flag first.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public class OrbitPropagatorParPassel extends EarthCAREPassel
{
  double solarPos1;
  boolean solarPos1IsValid;
  double solarPos2;
  boolean solarPos2IsValid;

  public double getSolarPos1() { return solarPos1; }
  public boolean solarPos1IsValid() { return solarPos1IsValid; }
  public double getSolarPos2() { return solarPos2; }
  public boolean solarPos2IsValid() { return solarPos2IsValid; }
}
