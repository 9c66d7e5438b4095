/*
 * Adds no values to HLAobjectRootPassel; SceneCreatorParPassel builds on it.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public class EarthCAREPassel extends HLAobjectRootPassel  {
}
