/*
 * Adds no fields to HLAobjectRootPassel; RadFilterParPassel and others extend it.
 */
package org.mivinor.earthcare.sim_controller.proxies;

public class EarthCAREPassel extends HLAobjectRootPassel  {
}
