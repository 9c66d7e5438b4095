/*
 * Root of the passel classes; it declares no superclass and no fields.
 */
package org.mivinor.earthcare.sim_controller.proxies;

public class HLAobjectRootPassel  {
}
