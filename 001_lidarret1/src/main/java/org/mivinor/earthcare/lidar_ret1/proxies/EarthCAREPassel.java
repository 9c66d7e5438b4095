/*
 * Empty passel type that the proxy's createPassel returns.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public class EarthCAREPassel extends HLAobjectRootPassel  {
}
