/*
 * Empty passel type for EarthCARE updates that adds no fields.
 */
package org.mivinor.earthcare.radar.proxies;

public class EarthCAREPassel extends HLAobjectRootPassel {
}
