package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * This interface is a proxy interface for the SceneCreatorOut object class.
 *
 * @see SceneCreatorOutListener
 * @see SceneCreatorOutPasselListener
 * @see EarthCARE
 */
public interface SceneCreatorOut extends EarthCARE {

    /**
     * Adds the given instance of {@link SceneCreatorOutListener} to the set of listeners.
     */
    void addSceneCreatorOutListener(SceneCreatorOutListener l);

    /**
     * Removes the given instance of {@link SceneCreatorOutListener} from the set of listeners.
     */
    void removeSceneCreatorOutListener(SceneCreatorOutListener l);

    /**
     * Adds the given instance of {@link SceneCreatorOutPasselListener} to the set of listeners.
     */
    void addSceneCreatorOutPasselListener(SceneCreatorOutPasselListener l);

    /**
     * Removes the given instance of {@link SceneCreatorOutPasselListener} from the set of listeners.
     */
    void removeSceneCreatorOutPasselListener(SceneCreatorOutPasselListener l);

    /**
     * chunk
     * bytearray
     */
    void setChunk(byte[] pChunk);

    /**
     * Same as the one-argument setter, followed by an attribute update carrying the given tag. The
     * RTI exceptions come from that update.
     */
    void setChunk(byte[] pChunk, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last chunk set locally or received from the owner.
     */
    byte[] getChunk();

    /**
     * chunkNr
     */
    void setChunkNr(int pChunkNr);

    /**
     * Stores the chunk number and pushes an update tagged with the given bytes.
     */
    void setChunkNr(int pChunkNr, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last chunk number set or received.
     */
    int getChunkNr();

    /**
     * nrOfChunks
     */
    void setNrOfChunks(int pNrOfChunks);

    /**
     * Stores the chunk count and pushes an update tagged with the given bytes.
     */
    void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last chunk count set or received.
     */
    int getNrOfChunks();

    /**
     * filename
     * String
     */
    void setFilename(String pFilename);

    /**
     * Stores the filename and pushes an update tagged with the given bytes.
     */
    void setFilename(String pFilename, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last filename set or received.
     */
    String getFilename();

}
