/*
 * Runs two federates in one process and joins both to the federation. Callback threads release two
 * latches that the main thread waits on in turn: first for the radar federate's READY status, then
 * for a complete output file. Between the two waits it publishes the radar parameters and plays
 * the upstream filter's part with raw RTI calls. At the end both federates reach MIVINOR_STOP
 * together and resign.
 */
package org.mivinor.earthcare.example;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.jlc.RtiFactoryFactory;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.common.util.input.FileInput;
import org.mivinor.earthcare.lidar_ret1.proxies.LidarRet1Federate;
import org.mivinor.earthcare.lidar_ret1.proxies.RadarOut;
import org.mivinor.earthcare.sim_controller.proxies.ExecStatus;
import org.mivinor.earthcare.sim_controller.proxies.FailureMode;
import org.mivinor.earthcare.sim_controller.proxies.FederateInfo;
import org.mivinor.earthcare.sim_controller.proxies.RadarPar;
import org.mivinor.earthcare.sim_controller.proxies.SimControllerFederate;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.StreamChunker;

/**
 * Drives the radar federate: sets RadarPar through the controller, sends a scene as RadFilterOut
 * chunks, writes the RadarOut chunks that come back to a file, then stops the federation.
 * Usage: RadarExample <scene file> <pulse repetition frequency> <output file>
 */
public class RadarExample {

  public static void main(String[] args) throws Exception {
    final File scene = new File(args[0]);
    float pulseRepetitionFrequency = Float.parseFloat(args[1]);
    final File output = new File(args[2]);
    // Both latches start at 1 and are counted down on RTI callback threads; further countDowns
    // after the first change nothing.
    final CountDownLatch radarReady = new CountDownLatch(1);
    final CountDownLatch outputComplete = new CountDownLatch(1);
    // Used on its own, with no InputManager, so readiness is checked after every RadarOut update.
    final FileInput radarOutput = new FileInput();

    // the controller publishes the parameters and prints every FederateInfo change
    final SimControllerFederate controller = new SimControllerFederate(RtiFactoryFactory.getRtiFactory().getRtiAmbassador());
    // The listener is added before mivinorStart, so instances discovered right after the join
    // already reach it.
    controller.addObjectClassDiscoveryListener(instance -> {
      if(instance instanceof FederateInfo) {
        ((FederateInfo) instance).addFederateInfoPasselListener((info, passel) -> {
          System.out.println("FederateInfo " + info.getName() + " " + info.getModelVersion() + ": "
              + info.getExecStatus() + ", failure mode " + info.getFailureMode().getCode());
          if(info.getExecStatus() == ExecStatus.READY) {
            radarReady.countDown();
          }
        });
      }
    });
    // Creates the federation if needed, joins it, and publishes and subscribes for the controller.
    WrapperUtil.mivinorStart(controller);

    // the radar output comes back through lidar_ret1's RadarOut proxy
    final LidarRet1Federate receiver = new LidarRet1Federate(RtiFactoryFactory.getRtiFactory().getRtiAmbassador());
    receiver.addObjectClassDiscoveryListener(instance -> {
      if(instance instanceof RadarOut) {
        ((RadarOut) instance).addRadarOutPasselListener((radarOut, passel) -> {
          try {
            if(passel.chunkIsValid()) { // an update without a chunk, such as the filename alone, adds none
              // The chunk count is read from the proxy's current nrOfChunks value at the moment
              // each chunk arrives.
              radarOutput.receiveChunk(output, passel.getChunk(), passel.getChunkNr(), radarOut.getNrOfChunks());
            }
          } catch(IOException e) {
            WrapperUtil.fatalError(e, receiver);
          }
          // FileInput ignores chunks once it is ready, so checking after every update is harmless.
          if(radarOutput.isReady()) {
            outputComplete.countDown();
          }
        });
      }
    });
    WrapperUtil.mivinorStart(receiver);

    System.out.println("Waiting for the radar federate ...");
    // Blocks with no time limit until some FederateInfo reports READY.
    radarReady.await();
    RadarPar radarPar = controller.newRadarPar();
    radarPar.setFailureMode(new FailureMode());
    radarPar.setPulseRepetitionFrequency(pulseRepetitionFrequency);
    radarPar.updateAttributeValues(WrapperUtil.NULL_BYTE);

    // the upstream filter's part, with plain RTI calls
    RTIambassador rti = controller.getRtiAmbassador();
    // The controller's own ambassador publishes RadFilterOut, and this must happen before the
    // instance is registered.
    ObjectClassHandle radFilterOut = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.RadFilterOut");
    AttributeHandle chunkHandle = rti.getAttributeHandle(radFilterOut, "chunk");
    AttributeHandle chunkNrHandle = rti.getAttributeHandle(radFilterOut, "chunkNr");
    AttributeHandle nrOfChunksHandle = rti.getAttributeHandle(radFilterOut, "nrOfChunks");
    AttributeHandle filenameHandle = rti.getAttributeHandle(radFilterOut, "filename");
    AttributeHandleSet attributes = rti.getAttributeHandleSetFactory().create();
    attributes.addAll(java.util.List.of(chunkHandle, chunkNrHandle, nrOfChunksHandle, filenameHandle));
    rti.publishObjectClassAttributes(radFilterOut, attributes);
    ObjectInstanceHandle sceneInstance = rti.registerObjectInstance(radFilterOut);
    OmtEncoderFactory encoder = OmtEncoderFactory.getInstance();
    // Chunks of 262144 bytes: a 600000-byte scene gives (600000 + 262143) / 262144 = 3 chunks, of
    // 262144, 262144 and 75712 bytes.
    StreamChunker chunker = new StreamChunker(new FileInputStream(scene), 262144, scene.length());
    // Numbering starts at 0, which matches the 0 to nrOfChunks - 1 range FileInput waits for.
    for(int chunkNr = 0; chunker.hasMoreChunks(); chunkNr++) {
      AttributeHandleValueMap values = rti.getAttributeHandleValueMapFactory().create(4);
      values.put(chunkHandle, encoder.createHLAopaqueData(chunker.nextChunk()).toByteArray());
      values.put(chunkNrHandle, encoder.createHLAinteger32BE(chunkNr).toByteArray());
      // Every chunk carries the count and the filename, so a receiver learns both from whichever
      // chunk arrives first.
      values.put(nrOfChunksHandle, encoder.createHLAinteger32BE((int) chunker.getTotalChunkCount()).toByteArray());
      values.put(filenameHandle, encoder.createHLAunicodeString(scene.getName()).toByteArray());
      rti.updateAttributeValues(sceneInstance, values, WrapperUtil.NULL_BYTE);
    }
    System.out.println("Scene sent: " + scene + " (" + chunker.getTotalChunkCount() + " chunks)");

    outputComplete.await();
    System.out.println("Radar output written to " + output);

    // every federate of the federation achieves MIVINOR_STOP, so both of this program's do
    rti.registerFederationSynchronizationPoint("MIVINOR_STOP", WrapperUtil.NULL_BYTE);
    // The federation is synchronized only after both federates achieve the label. If both stop
    // calls ran on this thread, the first would wait for the second until its 60-second timeout.
    Thread stopReceiver = new Thread(() -> stop(receiver));
    stopReceiver.start();
    stop(controller);
    stopReceiver.join();
    // Ends the process even when stop only reported a failure through fatalError.
    System.exit(0);
  }

  /**
   * The 60 seconds cover the announcement and the synchronization together. Any failure is
   * reported, and the federate then does not resign.
   */
  private static void stop(MivinorFederate federate) {
    try {
      federate.achieveSyncPointAndAwaitFederationSynchronization("MIVINOR_STOP", 60, TimeUnit.SECONDS);
      federate.getRtiAmbassador().resignFederationExecution(ResignAction.DELETE_OBJECTS);
    } catch(Exception e) {
      WrapperUtil.fatalError(e, federate);
    }
  }
}
