package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * This interface is a proxy interface for the McLwSimMainPar object class.
 *
 * @see McLwSimMainParListener
 * @see McLwSimMainParPasselListener
 * @see EarthCARE
 */
public interface McLwSimMainPar extends EarthCARE {

    /**
     * Adds the given instance of {@link McLwSimMainParListener} to the set of listeners.
     */
    void addMcLwSimMainParListener(McLwSimMainParListener l);

    /**
     * Removes the given instance of {@link McLwSimMainParListener} from the set of listeners.
     */
    void removeMcLwSimMainParListener(McLwSimMainParListener l);

    /**
     * Adds the given instance of {@link McLwSimMainParPasselListener} to the set of listeners.
     */
    void addMcLwSimMainParPasselListener(McLwSimMainParPasselListener l);

    /**
     * Removes the given instance of {@link McLwSimMainParPasselListener} from the set of listeners.
     */
    void removeMcLwSimMainParPasselListener(McLwSimMainParPasselListener l);

    /**
     * failureMode
     */
    void setFailureMode(FailureMode pFailureMode);

    /**
     * Same as the one-argument setter, but it also pushes an attribute update carrying the given
     * tag. The RTI exceptions come from that push.
     */
    void setFailureMode(FailureMode pFailureMode, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last value set locally or received from the owner.
     */
    FailureMode getFailureMode();

    /**
     * randomNumberSeed
     * float
     */
    void setRandomNumberSeed(float pRandomNumberSeed);

    /**
     * Stores the seed and pushes an update tagged with the given bytes. The seed is a float.
     */
    void setRandomNumberSeed(float pRandomNumberSeed, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last seed set or received.
     */
    float getRandomNumberSeed();

    /**
     * outputResolution
     * float
     */
    void setOutputResolution(float pOutputResolution);

    /**
     * Stores the resolution and pushes an update tagged with the given bytes.
     */
    void setOutputResolution(float pOutputResolution, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError;

    /**
     * Returns the last resolution set or received.
     */
    float getOutputResolution();

}
