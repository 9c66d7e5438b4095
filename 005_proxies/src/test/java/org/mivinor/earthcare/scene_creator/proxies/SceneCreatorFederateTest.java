/*
 * Starts a stub RTI server and points the federates at its port through the rti.port system
 * property. It then checks that a SceneCreatorPar, registered and set by the controller federate,
 * reaches the scene creator's passel listener with all five values. The discovery listener
 * attaches the passel listener to each discovered instance, and a blocking queue carries the
 * passel from the callback thread to the test.
 */
package org.mivinor.earthcare.scene_creator.proxies;

import static org.junit.Assert.assertEquals;

import hla.rti1516.jlc.RtiFactoryFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.sim_controller.proxies.SimControllerFederate;

import stubs.rti.RtiServer;

public class SceneCreatorFederateTest {
  @Test
  public void sceneCreatorParSetByTheControllerReachesTheSceneCreatorsListeners() throws Exception {
    RtiServer server = RtiServer.start(0);
    System.setProperty("rti.port", String.valueOf(server.getPort()));
    try {
      BlockingQueue<SceneCreatorParPassel> passels = new LinkedBlockingQueue<SceneCreatorParPassel>();
      SceneCreatorFederate sceneCreator = new SceneCreatorFederate(RtiFactoryFactory.getRtiFactory().getRtiAmbassador());
      sceneCreator.addObjectClassDiscoveryListener(instance -> ((SceneCreatorPar) instance).addSceneCreatorParPasselListener((source, passel) -> passels.add(passel)));
      WrapperUtil.mivinorStart(sceneCreator);

      SimControllerFederate controller = new SimControllerFederate(RtiFactoryFactory.getRtiFactory().getRtiAmbassador());
      WrapperUtil.mivinorStart(controller);
      org.mivinor.earthcare.sim_controller.proxies.SceneCreatorPar par = controller.newSceneCreatorPar();
      par.setFailureMode(new org.mivinor.earthcare.sim_controller.proxies.FailureMode(2));
      par.setXExtent(10f);
      par.setYExtent(20f);
      par.setZExtent(3f);
      par.setHorizontalResolution(0.5f);
      // A single update carries all five values, so the first passel received should hold them
      // all.
      par.updateAttributeValues(WrapperUtil.NULL_BYTE);

      // poll returns null after five seconds, and the next line then fails with a
      // NullPointerException instead of an assertion.
      SceneCreatorParPassel passel = passels.poll(5, TimeUnit.SECONDS);
      assertEquals(new FailureMode(2), passel.getFailureMode());
      assertEquals(10f, passel.getXExtent(), 0f);
      assertEquals(20f, passel.getYExtent(), 0f);
      assertEquals(3f, passel.getZExtent(), 0f);
      assertEquals(0.5f, passel.getHorizontalResolution(), 0f);
    } finally {
      server.close();
    }
  }
}
