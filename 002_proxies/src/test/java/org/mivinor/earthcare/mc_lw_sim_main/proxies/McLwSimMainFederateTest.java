/*
 * Integration tests of the mc_lw_sim_main proxies against an in-process RTI stub. Each test starts
 * a server, publishes its port as the rti.port property, joins federates and checks that a chunked
 * scene is reassembled byte for byte in a temp file. One test drives the scene creator's
 * SceneStream into SceneCreatorOut listeners. The other sends controller parameters into
 * McLwSimMainPar, then publishes McLwSimMainOut to a separate subscribing federate.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.TransportationType;
import hla.rti1516.jlc.RtiFactoryFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.common.util.input.FileInput;
import org.mivinor.earthcare.scene_creator.proxies.SceneCreatorFederate;
import org.mivinor.earthcare.scene_creator.proxies.SceneStream;
import org.mivinor.earthcare.sim_controller.proxies.SimControllerFederate;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.StreamChunker;

import stubs.rti.RtiServer;

public class McLwSimMainFederateTest {
  private static final byte[] TAG = WrapperUtil.NULL_BYTE;
  /**
   * 5 × 43 = 215 bytes, more than the 64 given to StreamChunker, so the scene travels as several
   * chunks and reassembly across chunk numbers is exercised.
   */
  private static final byte[] SCENE = "a scene of 1 km x 1 km, 2 layers of clouds\n".repeat(5).getBytes();
  private RtiServer server;
  /**
   * One FileInput per test instance collects chunks into received; assertReceived polls its
   * isReady.
   */
  private final FileInput input = new FileInput();
  private File received;

  @Before
  public void startRti() throws IOException {
    // Port 0 is passed to start; the port actually used is read back and set as rti.port before
    // any federate is created.
    server = RtiServer.start(0);
    System.setProperty("rti.port", String.valueOf(server.getPort()));
    received = File.createTempFile("received_", "");
    received.deleteOnExit();
  }

  @After
  public void stopRti() throws IOException {
    server.close();
  }

  private static <F extends MivinorFederate> F start(F federate) throws RTIexception {
    WrapperUtil.mivinorStart(federate);
    return federate;
  }

  private static RTIambassador rti() throws RTIexception {
    return RtiFactoryFactory.getRtiFactory().getRtiAmbassador();
  }

  /**
   * Wraps IOException unchecked, because it is called from listener callbacks that declare no
   * checked exceptions.
   */
  private void receive(byte[] chunk, int chunkNr, int nrOfChunks) {
    try {
      input.receiveChunk(received, chunk, chunkNr, nrOfChunks);
    } catch(IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void assertReceived() throws Exception {
    // Polls up to 200 × 25 ms, about 5 seconds, because delivery is asynchronous; after that the
    // file must equal SCENE exactly.
    for(int i = 0; i < 200 && !input.isReady(); i++) Thread.sleep(25);
    assertTrue("all chunks received", input.isReady());
    assertArrayEquals(SCENE, Files.readAllBytes(received.toPath()));
  }

  @Test
  public void sceneStreamReachesSceneCreatorOutListenersWithUrlAsFilename() throws Exception {
    final String[] filename = new String[1];
    McLwSimMainFederate mcLwSimMain = new McLwSimMainFederate(rti());
    // chunkUpdated reads the number and count from the proxy, not the passel. Each tagged
    // SceneStream setter sends its own update, so a chunk may arrive without its number while the
    // proxy still holds the last one reflected.
    mcLwSimMain.addObjectClassDiscoveryListener(instance -> ((SceneCreatorOut) instance).addSceneCreatorOutListener(new SceneCreatorOutListener() {
      public void chunkUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, byte[] value) {
        receive(value, proxy.getChunkNr(), proxy.getNrOfChunks());
      }
      public void chunkNrUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, int value) {}
      public void nrOfChunksUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, int value) {}
      public void filenameUpdated(SceneCreatorOut proxy, SceneCreatorOutPassel passel, String value) {
        filename[0] = value;
      }
    }));
    start(mcLwSimMain);

    SceneStream stream = start(new SceneCreatorFederate(rti())).newSceneStream();
    StreamChunker chunker = new StreamChunker(new ByteArrayInputStream(SCENE), 64, SCENE.length);
    // The URL set here is expected on the receiving side as the filename attribute, which the last
    // assertion checks.
    stream.setUrl("file:/scenes/scene.out", TAG);
    stream.setNrOfChunks((int) chunker.getTotalChunkCount(), TAG);
    for(int chunkNr = 0; chunker.hasMoreChunks(); chunkNr++) {
      synchronized(stream) { // a provide request must not pair this number with the last chunk's bytes
        stream.setChunkNr(chunkNr, TAG);
        stream.setChunk(chunker.nextChunk(), TAG);
      }
    }
    assertReceived();
    assertEquals("file:/scenes/scene.out", filename[0]);
  }

  /** Subscribes McLwSimMainOut, as the federate that reads mc_lw_sim_main's output does. */
  private static class OutSubscriber extends MivinorFederate {
    OutSubscriber(RTIambassador rtiAmbassador) {
      super(rtiAmbassador);
    }

    /**
     * Subscribes the four attributes itself and installs a factory so that discovered instances
     * become McLwSimMainOutProxy objects, which the discovery listener casts to McLwSimMainOut.
     */
    protected void initAfterJoin() throws RTIexception {
      ObjectClassHandle out = rtiAmbassador.getObjectClassHandle("HLAobjectRoot.EarthCARE.McLwSimMainOut");
      setDiscoveredObjectClassInstanceFactory((rti, instance, objectClass, name) -> new McLwSimMainOutProxy(rti, instance, objectClass, name));
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      for(String name : new String[] {"chunk", "chunkNr", "nrOfChunks", "filename"}) ahs.add(rtiAmbassador.getAttributeHandle(out, name));
      rtiAmbassador.subscribeObjectClassAttributes(out, ahs);
    }

    /**
     * Left empty because all declaration work happens in initAfterJoin.
     */
    public void publishInteractionClasses() {}
    public void subscribeInteractionClasses() {}
    public void publishObjectClassAttributes() {}
    public void subscribeObjectClassAttributes() {}
    public void notifyReceiveInteraction(InteractionClassHandle c, ParameterHandleValueMap p, byte[] t, OrderType o, TransportationType tt) {}
  }

  @Test
  public void mcLwSimMainReadsTheControllersParAndItsOutChunksReachASubscriber() throws Exception {
    // A blocking queue lets the test thread wait for a passel that arrives on another thread.
    BlockingQueue<McLwSimMainParPassel> pars = new LinkedBlockingQueue<McLwSimMainParPassel>();
    McLwSimMainFederate mcLwSimMain = new McLwSimMainFederate(rti());
    mcLwSimMain.addObjectClassDiscoveryListener(instance -> ((McLwSimMainPar) instance).addMcLwSimMainParPasselListener((source, passel) -> pars.add(passel)));
    start(mcLwSimMain);
    final String[] filename = new String[1];
    OutSubscriber subscriber = new OutSubscriber(rti());
    subscriber.addObjectClassDiscoveryListener(instance -> ((McLwSimMainOut) instance).addMcLwSimMainOutPasselListener((source, passel) -> {
      if(passel.filenameIsValid()) filename[0] = passel.getFilename();
      // The count comes from the proxy, because only the update that first carries it has it valid
      // in the passel.
      if(passel.chunkIsValid()) receive(passel.getChunk(), passel.getChunkNr(), source.getNrOfChunks());
    }));
    start(subscriber);

    // Fully qualified, because the controller's package has its own McLwSimMainPar and
    // FailureMode; the assertions below use this package's types.
    org.mivinor.earthcare.sim_controller.proxies.McLwSimMainPar par = start(new SimControllerFederate(rti())).newMcLwSimMainPar();
    par.setFailureMode(new org.mivinor.earthcare.sim_controller.proxies.FailureMode(1));
    par.setRandomNumberSeed(7f);
    par.setOutputResolution(0.25f);
    // The plain setters only store values; this single call sends all three, and poll waits up to
    // 5 seconds, returning null on timeout.
    par.updateAttributeValues(TAG);
    McLwSimMainParPassel passel = pars.poll(5, TimeUnit.SECONDS);
    assertEquals(new FailureMode(1), passel.getFailureMode());
    assertEquals(7f, passel.getRandomNumberSeed(), 0f);
    assertEquals(0.25f, passel.getOutputResolution(), 0f);

    McLwSimMainOut out = mcLwSimMain.newMcLwSimMainOut();
    StreamChunker chunker = new StreamChunker(new ByteArrayInputStream(SCENE), 64, SCENE.length);
    // Plain setters send nothing; these two values travel no earlier than the first
    // updateAttributeValues in the loop.
    out.setFilename("mc_lw_sim_main.out");
    out.setNrOfChunks((int) chunker.getTotalChunkCount());
    for(int chunkNr = 0; chunker.hasMoreChunks(); chunkNr++) {
      // Holding the lock keeps chunkNr and chunk in one update, which is why the subscriber reads
      // both from the same passel.
      synchronized(out) {
        out.setChunkNr(chunkNr);
        out.setChunk(chunker.nextChunk());
        out.updateAttributeValues(TAG);
      }
    }
    assertReceived();
    assertEquals("mc_lw_sim_main.out", filename[0]);
  }
}
