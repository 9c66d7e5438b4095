/*
 * Empty base class extended by EarthCAREPassel; it holds no values itself.
 */
package org.mivinor.earthcare.radar.proxies;

public class HLAobjectRootPassel {
}
