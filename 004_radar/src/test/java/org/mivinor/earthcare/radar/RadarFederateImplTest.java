/*
 * Tests the radar end to end. Each RTI case starts an RtiServer, joins it with the Other federate
 * and launches RadarFederateImpl in a child JVM. The test drives the radar by publishing RadarPar
 * and chunked RadFilterOut input, then checks the FederateInfo events and the reassembled RadarOut
 * bytes it sends back. Expected output comes from running the install's bin/radar directly through
 * runRadarScript. The last case exercises FileInput alone, without an RTI.
 */
package org.mivinor.earthcare.radar;

import static org.junit.Assert.*;

import hla.rti1516.*;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;
import hla.rti1516.jlc.RtiFactoryFactory;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.common.util.input.FileInput;
import org.mivinor.earthcare.radar.proxies.ExecStatus;
import org.mivinor.earthcare.radar.proxies.FailureMode;
import org.mivinor.wrapper.hla.StreamChunker;

import stubs.rti.RtiServer;

/** The radar runs in a child JVM against a stand-in RTI; the test is the other federate. */
public class RadarFederateImplTest {
  /**
   * Resolved against the working directory; supplies bin/radar, the input files and the
   * precalculated output/radar/radar.out.
   */
  private static final File INSTALL = new File("../stubs/earthcare").getAbsoluteFile();
  private static final OmtEncoderFactory ENC = OmtEncoderFactory.getInstance();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private RtiServer server;
  private Process radar;
  private final Other other = new Other();

  @Before public void start() throws Exception {
    // Port 0 lets the server pick a free port. The real port is read back with getPort and handed
    // to this JVM as rti.port before join, and to the radar on its command line.
    server = RtiServer.start(0);
    System.setProperty("rti.port", String.valueOf(server.getPort()));
    other.join();
  }

  @After public void stop() throws IOException {
    if (radar != null) radar.destroyForcibly();
    server.close();
  }

  @Test public void radarRunsOnTheSceneAndSendsItsOutputInChunks() throws Exception {
    StringBuilder scene = new StringBuilder();
    // Each line is "i 0.5 k" with k = i mod 7. The 20000 lines total 228890 bytes, which sendInput
    // splits into three input chunks of at most 100000 bytes.
    for (int i = 0; i < 20000; i++) scene.append(i).append(" 0.5 ").append(i % 7).append('\n');
    byte[] expected = runRadarScript(2.0f, scene.toString());
    startRadar(INSTALL);
    other.sendInput(3, 2.0f, scene.toString().getBytes());
    await(() -> other.events.contains("SHUTTING_DOWN"));
    // Ceiling of the output length over 262144-byte chunks: for 600000 bytes, (600000 + 262143) /
    // 262144 = 3.
    int n = (expected.length + 262143) / 262144;
    // The radar must echo failure mode 3 from RadarPar and report DONE before any output chunk. It
    // must then send the chunks in numeric order, and only after them report SHUTTING_DOWN.
    List<String> want = new ArrayList<>(List.of("READY", "failureMode 3", "DONE"));
    for (int i = 0; i < n; i++) want.add("chunk " + i);
    want.add("SHUTTING_DOWN");
    // Ensures the scene yields more than one output chunk, and the next check that the first chunk
    // is full.
    assertTrue(n > 1);
    assertEquals(want, other.events);
    assertEquals(262144, other.chunks.get(0).length);
    assertTrue(other.filename.startsWith("radar_out_"));
    assertArrayEquals(expected, other.output());
    assertEquals(0, other.stopAndAwait(radar));
  }

  @Test public void inputCompletedWhilePausedIsHeldUntilResume() throws Exception {
    startRadar(INSTALL);
    // Registered before any input, so the input arrives while paused; this federate only records
    // the announcement and never achieves it.
    other.rti.registerFederationSynchronizationPoint("MIVINOR_PAUSE", new byte[0]);
    other.sendInput(0, 1f, "1 2\n".getBytes());
    // A fixed wait: it shows only that nothing beyond READY arrived within 1.5 seconds, not that
    // nothing ever would.
    Thread.sleep(1500);
    assertEquals(List.of("READY"), other.events);
    other.rti.registerFederationSynchronizationPoint("MIVINOR_RESUME", new byte[0]);
    await(() -> other.events.contains("SHUTTING_DOWN"));
    assertEquals("1 1 2\n", new String(other.output()));
    assertEquals(0, other.stopAndAwait(radar));
  }

  @Test public void skipModeSendsThePrecalculatedOutputAndRunsNoExecutable() throws Exception {
    // The copied executable exits with status 3, so a normal run ending in exit status 0 shows it
    // was not invoked. The output must be the precalculated file, sent under its own name.
    startRadar(failingInstall(), "skip");
    other.sendInput(0, 1f, "1 2\n".getBytes());
    await(() -> other.events.contains("SHUTTING_DOWN"));
    assertEquals("radar.out", other.filename);
    assertArrayEquals(Files.readAllBytes(new File(INSTALL, "output/radar/radar.out").toPath()), other.output());
    assertEquals(0, other.stopAndAwait(radar));
  }

  @Test public void failingExecutableEndsTheRadarWithStatus1() throws Exception {
    // No MIVINOR_STOP is sent: the radar must exit on its own, with status 1 although the script
    // exits with 3, and it must never report DONE.
    startRadar(failingInstall());
    other.sendInput(0, 1f, "1 2\n".getBytes());
    assertTrue(radar.waitFor(60, TimeUnit.SECONDS));
    assertEquals(1, radar.exitValue());
    assertFalse(other.events.contains("DONE"));
  }

  @Test public void aSceneUpdateWithoutAChunkAddsNoneToTheScene() throws Exception {
    byte[] expected = runRadarScript(2.0f, "1 2\n");
    startRadar(INSTALL);
    // Makes sendInput send a filename-only RadFilterOut update first; the output must still match
    // a run on the scene alone.
    other.nameFirst = true;
    other.sendInput(0, 2.0f, "1 2\n".getBytes());
    await(() -> other.events.contains("SHUTTING_DOWN"));
    assertArrayEquals(expected, other.output());
    assertEquals(0, other.stopAndAwait(radar));
  }

  @Test public void fileInputWritesChunksInOrderOnceEachNumberIsIn() throws IOException {
    FileInput input = new FileInput();
    File file = tmp.newFile();
    // Chunk 2 arrives first and chunk 0 twice. The duplicate adds nothing, and the file is not
    // ready until chunk 1 completes 0, 1, 2. A further chunk 1 after completion changes nothing,
    // so the file reads abc.
    input.receiveChunk(file, "c".getBytes(), 2, 3);
    input.receiveChunk(file, "a".getBytes(), 0, 3);
    input.receiveChunk(file, "a".getBytes(), 0, 3);
    assertFalse(input.isReady());
    input.receiveChunk(file, "b".getBytes(), 1, 3);
    assertTrue(input.isReady());
    input.receiveChunk(file, "z".getBytes(), 1, 3);
    assertEquals("abc", Files.readString(file.toPath()));
  }

  /** Starts the radar and waits for its READY. */
  private void startRadar(File installDir, String... args) throws Exception {
    List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "-Drti.port=" + server.getPort(),
        "-Dearthcare.install.dir=" + installDir, RadarFederateImpl.class.getName()));
    cmd.addAll(List.of(args));
    // Output and errors are merged and appended to target/radar.log, so the child writes to a file
    // rather than a pipe and failed runs leave a log.
    radar = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(Redirect.appendTo(new File("target/radar.log"))).start();
    await(() -> other.events.contains("READY"));
  }

  /** What the stand-in radar executable makes of the scene. */
  private byte[] runRadarScript(float prf, String scene) throws Exception {
    // Builds a master file naming the scene, the parameter file and the output file, then runs
    // bin/radar on it and requires exit 0. A prf of 2.0f is written as 2.0.
    File in = tmp.newFile(), input = tmp.newFile(), out = tmp.newFile(), master = tmp.newFile();
    Files.writeString(in.toPath(), scene);
    Files.writeString(input.toPath(), prf + "\n");
    Files.writeString(master.toPath(), "rad_filter_output = " + in + "\nradar_input = " + input + "\nradar_output = " + out + "\n");
    assertEquals(0, new ProcessBuilder(new File(INSTALL, "bin/radar").getPath(), master.getPath()).start().waitFor());
    return Files.readAllBytes(out.toPath());
  }

  /** An install dir whose radar executable fails. */
  private File failingInstall() throws IOException {
    File dir = tmp.newFolder();
    // Copies four install files into a temporary tree, then overwrites bin/radar with a shell
    // script that exits with status 3.
    for (String f : List.of("input/master.inp", "input/radar/radar.inp", "output/radar/radar.out", "bin/radar")) {
      new File(dir, f).getParentFile().mkdirs();
      Files.copy(new File(INSTALL, f).toPath(), new File(dir, f).toPath());
    }
    Files.writeString(new File(dir, "bin/radar").toPath(), "#!/bin/sh\nexit 3\n");
    return dir;
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls every 20 ms and fails with "timed out" once 60 seconds have passed.
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  private static int decodeInt(byte[] bytes) {
    HLAinteger32BE e = ENC.createHLAinteger32BE();
    e.decode(new ByteWrapper(bytes));
    return e.getValue();
  }

  /** Publishes RadarPar and RadFilterOut; records FederateInfo and RadarOut reflections as events. */
  static class Other implements FederateAmbassador {
    RTIambassador rti;
    ObjectClassHandle par, filter;
    AttributeHandle hFailureMode, hExecStatus, hChunk, hChunkNr, hNrOfChunks, hFilename;
    /**
     * RTI callbacks write these while the test thread reads them, hence the synchronized list, the
     * concurrent map and set, and the volatile fields.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Keyed by chunkNr, so chunks that arrive out of order still reassemble in order.
     */
    final Map<Integer, byte[]> chunks = new ConcurrentHashMap<>();
    final Set<String> announced = ConcurrentHashMap.newKeySet();
    volatile int count;
    volatile String filename;
    boolean nameFirst;

    AttributeHandleSet set(ObjectClassHandle c, String... names) throws RTIexception {
      AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
      for (String name : names) set.add(rti.getAttributeHandle(c, name));
      return set;
    }

    void join() throws Exception {
      rti = RtiFactoryFactory.getRtiFactory().getRtiAmbassador();
      // Creates the EarthCARE federation from the FOM resource and joins as test. It publishes
      // exactly the attributes the radar subscribes to. It subscribes to RadarOut, but to
      // FederateInfo only for failureMode and execStatus.
      rti.createFederationExecution("EarthCARE", WrapperUtil.class.getClassLoader().getResource(WrapperUtil.FOM_RESOURCE));
      rti.joinFederationExecution("test", "EarthCARE", this, new MobileFederateServices());
      par = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadarPar");
      filter = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadFilterOut");
      ObjectClassHandle info = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.FederateInfo");
      ObjectClassHandle out = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadarOut");
      String[] chunked = {"chunk", "chunkNr", "nrOfChunks", "filename"};
      rti.publishObjectClassAttributes(par, set(par, "failureMode", "pulseRepetitionFrequency"));
      rti.publishObjectClassAttributes(filter, set(filter, chunked));
      rti.subscribeObjectClassAttributes(info, set(info, "failureMode", "execStatus"));
      rti.subscribeObjectClassAttributes(out, set(out, chunked));
      hFailureMode = rti.getAttributeHandle(info, "failureMode");
      hExecStatus = rti.getAttributeHandle(info, "execStatus");
      hChunk = rti.getAttributeHandle(out, "chunk");
      hChunkNr = rti.getAttributeHandle(out, "chunkNr");
      hNrOfChunks = rti.getAttributeHandle(out, "nrOfChunks");
      hFilename = rti.getAttributeHandle(out, "filename");
    }

    /** Sends RadarPar, then the scene as RadFilterOut chunks of 100000 bytes (after its filename alone if nameFirst). */
    void sendInput(int code, float prf, byte[] scene) throws Exception {
      // Registers a new RadarPar instance on each call and updates it once with the failure code
      // and prf, before any scene data.
      AttributeHandleValueMap m = rti.getAttributeHandleValueMapFactory().create(2);
      m.put(rti.getAttributeHandle(par, "failureMode"), new FailureMode(code).encode().toByteArray());
      m.put(rti.getAttributeHandle(par, "pulseRepetitionFrequency"), ENC.createHLAfloat32BE(prf).toByteArray());
      rti.updateAttributeValues(rti.registerObjectInstance(par), m, new byte[0]);
      ObjectInstanceHandle sceneInstance = rti.registerObjectInstance(filter);
      if (nameFirst) {
        m = rti.getAttributeHandleValueMapFactory().create(1);
        m.put(rti.getAttributeHandle(filter, "filename"), ENC.createHLAunicodeString("scene").toByteArray());
        rti.updateAttributeValues(sceneInstance, m, new byte[0]);
      }
      StreamChunker chunker = new StreamChunker(new ByteArrayInputStream(scene), 100000, scene.length);
      // Every chunk update repeats nrOfChunks and filename alongside the chunk and its number i,
      // counting from 0.
      for (int i = 0; chunker.hasMoreChunks(); i++) {
        m = rti.getAttributeHandleValueMapFactory().create(4);
        m.put(rti.getAttributeHandle(filter, "chunk"), ENC.createHLAopaqueData(chunker.nextChunk()).toByteArray());
        m.put(rti.getAttributeHandle(filter, "chunkNr"), ENC.createHLAinteger32BE(i).toByteArray());
        m.put(rti.getAttributeHandle(filter, "nrOfChunks"), ENC.createHLAinteger32BE((int) chunker.getTotalChunkCount()).toByteArray());
        m.put(rti.getAttributeHandle(filter, "filename"), ENC.createHLAunicodeString("scene").toByteArray());
        rti.updateAttributeValues(sceneInstance, m, new byte[0]);
      }
    }

    byte[] output() throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Expects every number below count to have arrived; a gap yields a null chunk and the write
      // throws.
      for (int i = 0; i < count; i++) out.write(chunks.get(i));
      return out.toByteArray();
    }

    /** Registers and achieves MIVINOR_STOP, then waits for the radar's exit status. */
    int stopAndAwait(Process radar) throws Exception {
      rti.registerFederationSynchronizationPoint("MIVINOR_STOP", new byte[0]);
      // Waits for the announcement first, because a point can only be achieved once it has been
      // announced; the radar's exit then shows it reacted to the stop.
      await(() -> announced.contains("MIVINOR_STOP"));
      rti.synchronizationPointAchieved("MIVINOR_STOP");
      assertTrue(radar.waitFor(60, TimeUnit.SECONDS));
      return radar.exitValue();
    }

    public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap m, byte[] tag, OrderType s, TransportationType t) {
      // Each attribute is checked separately, since one reflection may carry several; FederateInfo
      // values become events, while RadarOut values are stored.
      if (m.containsKey(hFailureMode)) events.add("failureMode " + FailureMode.decode(m.get(hFailureMode)).getCode());
      if (m.containsKey(hExecStatus)) events.add(ExecStatus.decode(m.get(hExecStatus)).toString());
      if (m.containsKey(hNrOfChunks)) count = decodeInt(m.get(hNrOfChunks));
      if (m.containsKey(hFilename)) {
        HLAunicodeString e = ENC.createHLAunicodeString();
        e.decode(new ByteWrapper(m.get(hFilename)));
        filename = e.getValue();
      }
      if (m.containsKey(hChunk)) {
        HLAopaqueData e = ENC.createHLAopaqueData();
        e.decode(new ByteWrapper(m.get(hChunk)));
        // Reads chunkNr from the same map, so every reflected chunk must carry its number.
        int nr = decodeInt(m.get(hChunkNr));
        chunks.put(nr, e.getValue());
        events.add("chunk " + nr);
      }
    }

    /**
     * Only announcements are recorded, for stopAndAwait; the other callbacks are ignored.
     */
    public void announceSynchronizationPoint(String label, byte[] tag) { announced.add(label); }
    public void federationSynchronized(String label) {}
    public void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {}
    public void receiveInteraction(InteractionClassHandle c, ParameterHandleValueMap p, byte[] tag, OrderType s, TransportationType t) {}
    public void provideAttributeValueUpdate(ObjectInstanceHandle o, AttributeHandleSet a, byte[] tag) {}
  }
}
