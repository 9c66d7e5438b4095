/*
 * Root of the passel classes; it declares no superclass and no fields.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

public class HLAobjectRootPassel  {
}
