/*
 * Runs the radar member of an HLA federation. It collects a parameter object and a chunked scene
 * file from other federates, runs the radar wrapper on the scene (or uses a precalculated output
 * when started with "skip"), then sends the output file back in chunks and resigns. The input
 * manager tracks both inputs, and the discovery callbacks feed them. When both are ready,
 * processing starts at once unless the federation is PAUSED; in that case a later RESUMING or
 * STEPPING state change starts it on a new thread. execute must run first, because it creates the
 * federate and FederateInfo objects that processing uses.
 */
package org.mivinor.earthcare.radar;

import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.ResignAction;
import hla.rti1516.jlc.RtiFactoryFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

import org.apache.log4j.Logger;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.common.util.input.FileInput;
import org.mivinor.earthcare.common.util.input.InputManager;
import org.mivinor.earthcare.common.util.input.InputManagerListener;
import org.mivinor.earthcare.common.util.input.ObjectInput;
import org.mivinor.earthcare.radar.proxies.ExecStatus;
import org.mivinor.earthcare.radar.proxies.FederateInfo;
import org.mivinor.earthcare.radar.proxies.RadFilterOut;
import org.mivinor.earthcare.radar.proxies.RadFilterOutPassel;
import org.mivinor.earthcare.radar.proxies.RadFilterOutPasselListener;
import org.mivinor.earthcare.radar.proxies.RadarFederate;
import org.mivinor.earthcare.radar.proxies.RadarOut;
import org.mivinor.earthcare.radar.proxies.RadarPar;
import org.mivinor.earthcare.radar.proxies.RadarParPassel;
import org.mivinor.earthcare.radar.proxies.RadarParPasselListener;
import org.mivinor.wrapper.hla.MivinorFederate;
import org.mivinor.wrapper.hla.FederationState;
import org.mivinor.wrapper.hla.ObjectClassDiscoveryListener;
import org.mivinor.wrapper.hla.ObjectClassInstance;
import org.mivinor.wrapper.hla.StreamChunker;

@ThreadSafe
public class RadarFederateImpl implements ObjectClassDiscoveryListener, MivinorFederate.FederationStateListener {
    private static final Logger logger = Logger.getLogger(RadarFederateImpl.class);

    /**
     * Temporary file that scene chunks from RadFilterOut updates are written into; it is created
     * in the constructor and passed to the wrapper as its input.
     */
    private final File radFilteredSceneFile; 

    private final FileInput radFilteredSceneFileInput = new FileInput();
    /**
     * Holds the most recently updated RadarPar proxy; startEarthcareProcess reads the pulse
     * repetition frequency and failure mode from it.
     */
    private final ObjectInput<RadarPar> paramInput = new ObjectInput<RadarPar>();
    private final InputManager inputManager;
    private final RadarWrapper wrapper;
    /**
     * When true, the wrapper is not run and the file at the precalculated output location is sent
     * instead.
     */
    private final boolean skipExecution;

    /**
     * Both are set in execute and used by startEarthcareProcess and updateExecStatus, so execute
     * must have run before any processing starts.
     */
    @GuardedBy("this") private FederateInfo federateInfo;
    @GuardedBy("this") private RadarFederate federate;


    public RadarFederateImpl(boolean skipExecution) throws IOException {

        this.skipExecution = skipExecution;

        inputManager = new InputManager();
        // The scene file and the parameters are the inputs the manager tracks; its readiness gates
        // processing both in inputReady and in stateChanged.
        inputManager.addInput(radFilteredSceneFileInput);
        inputManager.addInput(paramInput);

        inputManager.addInputManagerListener(new InputManagerListener() {
            public void inputReady() {
                logger.info("radar input is ready: State is: "+federate.getState());

                // In the PAUSED state processing is left to stateChanged, which starts it on
                // RESUMING or STEPPING once the inputs are ready.
                if(federate.getState()!=FederationState.PAUSED) {
                    startEarthcareProcess();
                } else {
                    logger.info("All input available for radar federate, but not starting because the federation is in the PAUSED state");
                }
            }
        });


        // make the receive file in the default temporary-file directory
        radFilteredSceneFile = File.createTempFile("radar_input_scene_", "");
        wrapper = new RadarWrapper();
    }


    public synchronized void execute() {
        try {
            // Started before the federate is created, and so ahead of any discovery callback that
            // feeds it.
            inputManager.start();

            RTIambassador rtiAmbassador = RtiFactoryFactory.getRtiFactory().getRtiAmbassador();
            federate = new RadarFederate(rtiAmbassador);
            federate.addFederationStateListener(this);
            federate.addObjectClassDiscoveryListener(this);

            WrapperUtil.mivinorStart(federate);

            // tell the federation that the radar is ready
            federateInfo = federate.newFederateInfo();
            federateInfo.setName("radar");
            federateInfo.setModelVersion("1.0.0");
            federateInfo.setExecStatus(ExecStatus.READY);
            // Publishes the name, model version and READY status in one update, with
            // WrapperUtil.NULL_BYTE as the tag.
            federateInfo.updateAttributeValues(WrapperUtil.NULL_BYTE);

            // wait forever
            while(true) {
                try {
                    // wait releases this object's monitor, which lets the synchronized
                    // startEarthcareProcess and updateExecStatus run on other threads while
                    // execute stays parked; an interrupt just resumes waiting.
                    wait();
                } catch(InterruptedException e) {}
            }
        } catch(Exception e) {
            // Any startup exception goes to fatalError, after which execute returns and main exits
            // with status 1.
            WrapperUtil.fatalError(e, federate);
        }
    }


    /**
     * Listeners are attached only to RadarPar and RadFilterOut instances; other discovered classes
     * get none.
     */
    public void objectInstanceDiscovered(ObjectClassInstance objectClassInstance) {
        if(objectClassInstance instanceof RadarPar) {
            RadarPar radarPar = (RadarPar) objectClassInstance;
            radarPar.addRadarParPasselListener(new RadarParPasselListener() {
                public void passelUpdated(RadarPar source, RadarParPassel passel) {
                    // Every update stores the proxy itself, not the passel, so later reads go
                    // through the proxy's getters.
                    paramInput.set(source);
                }
            });
        } else if(objectClassInstance instanceof RadFilterOut) {
            RadFilterOut radFilterOut = (RadFilterOut) objectClassInstance;
            radFilterOut.addRadFilterOutPasselListener(new RadFilterOutPasselListener() {
                public void passelUpdated(RadFilterOut source, RadFilterOutPassel passel) {
                    try {
                        // Each chunk is written into the temporary scene file by its number; an
                        // update without a chunk adds none. The total count comes from the sending object.
                        if(passel.chunkIsValid()) {
                            radFilteredSceneFileInput.receiveChunk(radFilteredSceneFile, passel.getChunk(), passel.getChunkNr(), source.getNrOfChunks());
                        }
                    } catch(IOException e) {
                        WrapperUtil.fatalError(e, federate);
                    }
                }
            });
        }
    }


    /**
     * Runs under this object's monitor, so inputReady and a stateChanged thread cannot process at
     * the same time. Success ends the process with status 0, and failure with status 1.
     */
    private synchronized void startEarthcareProcess() {
        RadarPar radarPar = paramInput.get();

        wrapper.setPulseRepetitionFrequency(radarPar.getPulseRepetitionFrequency());

        try {
            // Reports the failure mode from the parameters as a tagged FederateInfo update before
            // any output is produced.
            federateInfo.setFailureMode(radarPar.getFailureMode(), WrapperUtil.NULL_BYTE);

            // make the send file in the default temporary-file directory
            File outputFile = skipExecution ? RadarWrapper.getPreCalculatedOutputLocation() : File.createTempFile("radar_out_", "", null);

            System.out.println("Starting radar ...");
            System.out.println("Radar output: " + outputFile.getAbsolutePath());

            // In skip mode the precalculated file is sent as it is.
            if(!skipExecution) {
                // execute the radar wrapper
                wrapper.exec(radFilteredSceneFile, outputFile);
            }

            // send it out over HLA
            updateExecStatus(ExecStatus.DONE);
            int chunkNr = 0;
            RadarOut radarOut = federate.newRadarOut();
            // The output file is read through a StreamChunker given 262144 and the file's length.
            StreamChunker streamChunker = new StreamChunker(new FileInputStream(outputFile), 262144, outputFile.length());
            radarOut.setFilename(outputFile.getName());
            // The chunk count is set on the same RadarOut object before any chunk is sent, so
            // receivers can read it from the sender, as the scene receiver here does with
            // getNrOfChunks; the long count is narrowed to int.
            radarOut.setNrOfChunks((int) streamChunker.getTotalChunkCount());
            while(streamChunker.hasMoreChunks()) {
                // Chunk numbers start at 0 and rise by one with each update. The proxy's monitor
                // keeps a provide request from sending a chunk's number without its bytes.
                synchronized(radarOut) {
                    radarOut.setChunkNr(chunkNr++);
                    radarOut.setChunk(streamChunker.nextChunk());
                    radarOut.updateAttributeValues(WrapperUtil.NULL_BYTE);
                }
            }
            // SHUTTING_DOWN is announced only after the last chunk update has been issued.
            updateExecStatus(ExecStatus.SHUTTING_DOWN);

            // Waits with no practical time limit for every federate to reach MIVINOR_STOP before
            // resigning.
            federate.achieveSyncPointAndAwaitFederationSynchronization("MIVINOR_STOP", Long.MAX_VALUE, TimeUnit.SECONDS);
            federate.getRtiAmbassador().resignFederationExecution(ResignAction.UNCONDITIONALLY_DIVEST_ATTRIBUTES);
            System.exit(0);
        } catch(Exception e) {
            WrapperUtil.fatalError(e, federate);
        }
        // Reached only when the try block threw, since the success path ends in System.exit(0).
        System.exit(1);
    }


    /** Starts the radar federate ("skip": send the precalculated output); execute returns only on a fatal error. */
    public static void main(String[] args) throws IOException {
        new RadarFederateImpl(java.util.Arrays.asList(args).contains("skip")).execute();
        System.exit(1);
    }


    /**
     * Shares the monitor with startEarthcareProcess, which calls it re-entrantly while already
     * holding it.
     */
    private synchronized void updateExecStatus(ExecStatus execStatus) throws RTIexception {
        federateInfo.setExecStatus(execStatus, WrapperUtil.NULL_BYTE);
    }


    public void stateChanged(final FederationState newState) {
        // Only RESUMING and STEPPING can start processing, and only when the input manager already
        // reports ready; other states are ignored.
        if(newState == FederationState.RESUMING || newState == FederationState.STEPPING) {
            if(inputManager.isReady()) {
                logger.info("radar federate starts processing due state change to: "+newState);

                // A new thread lets this callback return at once; the thread then waits for this
                // object's monitor before processing.
                Thread t = new Thread() {
                    public void run() {
                        startEarthcareProcess();
                    }
                };
                t.start();
            }
        }
    }
}
