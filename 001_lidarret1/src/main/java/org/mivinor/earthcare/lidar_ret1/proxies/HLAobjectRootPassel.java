/*
 * Empty base passel type that EarthCAREPassel extends.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public class HLAobjectRootPassel  {
}
