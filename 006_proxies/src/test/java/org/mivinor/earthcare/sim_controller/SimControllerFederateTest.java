/*
 * Runs federates against a stub RTI server started for each test and checks that attribute updates
 * and interactions travel between them. A test builds federates whose listeners push strings or
 * values into the shared queue got. It then sets values on proxies made by the sending federate
 * and waits on got. expect scans the queue for a match, while the direct polls demand the very
 * next item. Discovery listeners are added before start, and they attach attribute or passel
 * listeners to each discovered instance.
 */
package org.mivinor.earthcare.sim_controller;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.jlc.RtiFactoryFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.lidar_ret1.proxies.LidarRet1Federate;
import org.mivinor.earthcare.lidar_ret1.proxies.LidarRet1Par;
import org.mivinor.earthcare.orbit_propagator.proxies.ExecStatus;
import org.mivinor.earthcare.orbit_propagator.proxies.OrbitPropagatorFederate;
import org.mivinor.earthcare.orbit_propagator.proxies.OrbitPropagatorOut;
import org.mivinor.earthcare.orbit_propagator.proxies.OrbitPropagatorPar;
import org.mivinor.earthcare.orbit_propagator.proxies.OrbitPropagatorParListener;
import org.mivinor.earthcare.orbit_propagator.proxies.OrbitPropagatorParPassel;
import org.mivinor.earthcare.radar.proxies.RadarFederate;
import org.mivinor.earthcare.radar.proxies.RadarPar;
import org.mivinor.earthcare.sim_controller.proxies.FailureMode;
import org.mivinor.earthcare.sim_controller.proxies.FederateInfo;
import org.mivinor.earthcare.sim_controller.proxies.SimControllerFederate;
import org.mivinor.wrapper.hla.MivinorFederate;

import stubs.rti.RtiServer;

public class SimControllerFederateTest {
  /**
   * JUnit makes a fresh test instance for each test method, so every test starts with an empty
   * queue.
   */
  private final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
  private RtiServer server;

  @Before
  public void startRti() throws Exception {
    server = RtiServer.start(0);
    // The port the server reports is stored in rti.port before any test builds its ambassadors.
    System.setProperty("rti.port", String.valueOf(server.getPort()));
  }

  @After
  public void stopRti() throws Exception {
    server.close();
  }

  private static RTIambassador rti() throws RTIexception {
    return RtiFactoryFactory.getRtiFactory().getRtiAmbassador();
  }

  private static <F extends MivinorFederate> F start(F federate) throws RTIexception {
    WrapperUtil.mivinorStart(federate);
    return federate;
  }

  /** Skips what came before; updates may come together or apart. */
  private void expect(Object expected) throws InterruptedException {
    // Each poll waits up to 10 seconds, and items that don't match are dropped. Two expected
    // values must therefore be expected in arrival order. fail is reached once a poll times out
    // and returns null.
    for(Object o = got.poll(10, SECONDS); o != null; o = got.poll(10, SECONDS)) {
      if(o.equals(expected)) return;
    }
    fail("never got " + expected);
  }

  @Test
  public void parametersOfEachClassGoOutAndReachTheirFederates() throws Exception {
    RadarFederate radar = new RadarFederate(rti());
    radar.addObjectClassDiscoveryListener(o -> ((RadarPar) o).addRadarParPasselListener((par, p) ->
        got.add("radar " + par.getFailureMode() + " " + par.getPulseRepetitionFrequency())));
    start(radar);
    LidarRet1Federate lidarRet1 = new LidarRet1Federate(rti());
    lidarRet1.addObjectClassDiscoveryListener(o -> ((LidarRet1Par) o).addLidarRet1ParPasselListener((par, p) ->
        got.add("lidar_ret1 " + par.getFailureMode() + " " + par.getVerticalResolution() + " " + par.getHorizontalResolution())));
    start(lidarRet1);
    // The controller starts after both receivers, so their discovery listeners exist before it
    // registers any instance.
    SimControllerFederate controller = start(new SimControllerFederate(rti()));
    var radarPar = controller.newRadarPar();
    radarPar.setFailureMode(new FailureMode(1));
    // Only this tagged setter triggers an update. The failure mode marked on the line before goes
    // out with it, and the radar listener reads both getters.
    radarPar.setPulseRepetitionFrequency(7.5f, WrapperUtil.NULL_BYTE);
    expect("radar FailureMode(1) 7.5");
    var lidarRet1Par = controller.newLidarRet1Par();
    lidarRet1Par.setFailureMode(new FailureMode(2));
    lidarRet1Par.setVerticalResolution(0.25f);
    lidarRet1Par.setHorizontalResolution(1.5f, WrapperUtil.NULL_BYTE);
    expect("lidar_ret1 FailureMode(2) 0.25 1.5");
    // The classes nobody here subscribes: the RTI takes only the attributes that the controller publishes.
    byte[] tag = WrapperUtil.NULL_BYTE;
    // These calls are followed by no check, so this part passes as long as none of the setters or
    // updates throws.
    var lw = controller.newLwMsiLidarRadarPar();
    lw.setFailureMode(new FailureMode(3));
    lw.setMaxIterations(10f, tag);
    var lidar = controller.newLidarPar();
    lidar.setDetectorQuantumEfficiency(0.5f);
    lidar.setNumberOfOpticalElements(4f, tag);
    var lidFilter = controller.newLidFilterPar();
    lidFilter.setLaserPulseEnergy(1f);
    lidFilter.setLaserLineWidth(2f, tag);
    var mcLw = controller.newMcLwSimMainPar();
    mcLw.setRandomNumberSeed(3f);
    mcLw.setOutputResolution(4f, tag);
    var mc = controller.newMcSimMainPar();
    mc.setRandomNumberSeed(5f);
    mc.setOutputResolution(6f, tag);
    controller.newMsiRetPar().setFailureMode(new FailureMode(4), tag);
    var radFilter = controller.newRadFilterPar();
    radFilter.setStartingAltitude(0f);
    radFilter.setEndingAltitude(20f, tag);
    var scene = controller.newSceneCreatorPar();
    scene.setXExtent(1f);
    scene.setYExtent(2f);
    scene.setZExtent(3f);
    scene.setHorizontalResolution(4f, tag);
  }

  @Test
  public void controllerReadsTheFederateInfoOfAFederateAsItChanges() throws Exception {
    SimControllerFederate controller = new SimControllerFederate(rti());
    controller.addObjectClassDiscoveryListener(o -> ((FederateInfo) o).addFederateInfoPasselListener((info, p) ->
        got.add(info.getName() + " " + info.getModelVersion() + " " + info.getFailureMode() + " " + info.getExecStatus())));
    start(controller);
    // The orbit federate makes the FederateInfo instance that the controller discovers. The first
    // expected string has FailureMode(0) because no failure mode was set before that update.
    var info = start(new OrbitPropagatorFederate(rti())).newFederateInfo();
    info.setName("orbit_propagator");
    info.setModelVersion("1.0.0");
    info.setExecStatus(ExecStatus.READY);
    // All three values are dirty when this single update runs, so they arrive together.
    info.updateAttributeValues(WrapperUtil.NULL_BYTE);
    expect("orbit_propagator 1.0.0 FailureMode(0) READY");
    info.setFailureMode(new org.mivinor.earthcare.orbit_propagator.proxies.FailureMode(2));
    // Name and version are not resent here. The expected string still contains them because the
    // listener reads the proxy's getters, which keep earlier values, not the passel.
    info.setExecStatus(ExecStatus.DONE, WrapperUtil.NULL_BYTE);
    expect("orbit_propagator 1.0.0 FailureMode(2) DONE");
  }

  @Test
  public void orbitPropagatorTakesTheSolarPositionsAndPublishesItsOutput() throws Exception {
    OrbitPropagatorFederate orbit = new OrbitPropagatorFederate(rti());
    orbit.addObjectClassDiscoveryListener(o -> ((OrbitPropagatorPar) o).addOrbitPropagatorParListener(new OrbitPropagatorParListener() {
      public void solarPos1Updated(OrbitPropagatorPar par, OrbitPropagatorParPassel p, double v) { got.add("solarPos1 " + v); }
      public void solarPos2Updated(OrbitPropagatorPar par, OrbitPropagatorParPassel p, double v) { got.add("solarPos2 " + v); }
    }));
    start(orbit);
    var par = start(new SimControllerFederate(rti())).newOrbitPropagatorPar();
    par.setSolarPos1(0.125);
    par.setSolarPos2(-7.5, WrapperUtil.NULL_BYTE);
    // solarPos1 must be matched before solarPos2, since expect drops the items it passes over.
    expect("solarPos1 0.125");
    expect("solarPos2 -7.5");

    // A federate that subscribes OrbitPropagatorOut later reads the output set before.
    OrbitPropagatorOut out = orbit.newOrbitPropagatorOut();
    out.setSolarPos1(3.25);
    out.setSolarPos2(4.5, WrapperUtil.NULL_BYTE);
    OrbitPropagatorFederate reader = new OrbitPropagatorFederate(rti());
    // The reader discovers instances of both classes, so the listener checks the type before
    // casting. The Par branch attaches a listener that does nothing.
    reader.addObjectClassDiscoveryListener(o -> {
      if(o instanceof OrbitPropagatorOut) ((OrbitPropagatorOut) o).addOrbitPropagatorOutPasselListener((o2, p) -> got.add(p.getSolarPos1() + " " + p.getSolarPos2()));
      else ((OrbitPropagatorPar) o).addOrbitPropagatorParPasselListener((o2, p) -> {});
    });
    RTIambassador r = start(reader).getRtiAmbassador();
    ObjectClassHandle outClass = r.getObjectClassHandle("HLAobjectRoot.EarthCARE.OrbitPropagatorOut");
    AttributeHandleSet attributes = r.getAttributeHandleSetFactory().create();
    attributes.add(r.getAttributeHandle(outClass, "solarPos1"));
    attributes.add(r.getAttributeHandle(outClass, "solarPos2"));
    // The subscription to OrbitPropagatorOut is made through the raw ambassador after start, so
    // the output instance can reach the reader only from here on.
    r.subscribeObjectClassAttributes(outClass, attributes);
    expect("3.25 4.5");
  }

  @Test
  public void registerFederateArrivesAsTheBytesSent() throws Exception {
    SimControllerFederate controller = start(new SimControllerFederate(rti()));
    OrbitPropagatorFederate orbit = start(new OrbitPropagatorFederate(rti()));
    // Listeners receive the decoded handle bytes, and new String is applied the same way when the
    // expected text is built, so even {0, 7, -1} compares equal.
    controller.addInteractionListener((handle, tag, s, t) -> got.add("controller got " + new String(handle)));
    orbit.addInteractionListener((handle, tag, s, t) -> got.add("orbit got " + new String(handle)));
    for(MivinorFederate f : new MivinorFederate[] {controller, orbit}) {
      RTIambassador r = f.getRtiAmbassador();
      // Each federate subscribes through its raw ambassador. The assertions below poll directly,
      // so each delivery must be the next item in got.
      r.subscribeInteractionClass(r.getInteractionClassHandle("HLAinteractionRoot.Mivinor.RegisterFederate"));
    }
    orbit.sendRegisterFederate("orbit".getBytes(), WrapperUtil.NULL_BYTE);
    assertEquals("controller got orbit", got.poll(10, SECONDS));
    controller.sendRegisterFederate(new byte[] {0, 7, -1}, WrapperUtil.NULL_BYTE);
    assertEquals("orbit got " + new String(new byte[] {0, 7, -1}), got.poll(10, SECONDS));
  }

  @Test
  public void onlySetAttributesAreSentAndARequestSendsThemAgain() throws Exception {
    var par = start(new SimControllerFederate(rti())).newOrbitPropagatorPar();
    par.setSolarPos1(1.5, WrapperUtil.NULL_BYTE);
    OrbitPropagatorFederate orbit = new OrbitPropagatorFederate(rti());
    orbit.addObjectClassDiscoveryListener(o -> ((OrbitPropagatorPar) o).addOrbitPropagatorParPasselListener((o2, p) ->
        got.add(p.solarPos1IsValid() + " " + p.getSolarPos1() + ", " + p.solarPos2IsValid() + " " + p.getSolarPos2())));
    start(orbit);
    // The discovery's request sends solarPos1 again; solarPos2 was never set.
    assertEquals("true 1.5, false 0.0", got.poll(10, SECONDS));
    // The expected "false 0.0" for solarPos1 means the passel holds only this update's attributes,
    // and a float missing from it reads as 0.0.
    par.setSolarPos2(2.5, WrapperUtil.NULL_BYTE);
    // solarPos1 went out already and is not sent again.
    assertEquals("false 0.0, true 2.5", got.poll(10, SECONDS));
  }
}
