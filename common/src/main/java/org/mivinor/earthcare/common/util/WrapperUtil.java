package org.mivinor.earthcare.common.util;

import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.RTIexception;

import org.apache.log4j.Logger;
import org.mivinor.wrapper.hla.MivinorFederate;

/**
 * What every EarthCARE federate and wrapper does the same way.
 */
public class WrapperUtil {
  private static final Logger logger = Logger.getLogger(WrapperUtil.class);

  /** The user-supplied tag of the federates' updates. */
  public static final byte[] NULL_BYTE = new byte[] {0};

  /** The FOM, a resource of this module. */
  public static final String FOM_RESOURCE = "EarthCARE.xml";

  public static void printTitle(String title) {
    System.out.println();
    System.out.println("==== " + title + " ====");
  }

  /** On shutdown (Ctrl-C) the thread is interrupted, so that a process it waits for is ended. */
  public static void addInterruptShutdownHook(final Thread thread) {
    Runtime.getRuntime().addShutdownHook(new Thread() {
      public void run() {
        thread.interrupt();
      }
    });
  }

  /**
   * Creates the federation named by the setting federation.name (default EarthCARE) unless it
   * exists, joins it, then publishes and subscribes.
   */
  public static void mivinorStart(MivinorFederate federate) throws RTIexception {
    String federationName = System.getProperty("federation.name", "EarthCARE");
    try {
      federate.getRtiAmbassador().createFederationExecution(federationName,
          WrapperUtil.class.getClassLoader().getResource(FOM_RESOURCE));
    } catch(FederationExecutionAlreadyExists e) {
      logger.info("federation " + federationName + " exists");
    }
    federate.joinFederationExecution(federate.getClass().getSimpleName(), federationName);
    federate.publishInteractionClasses();
    federate.subscribeInteractionClasses();
    federate.publishObjectClassAttributes();
    federate.subscribeObjectClassAttributes();
  }

  /** Reports a failure that the federate cannot go on from; the caller ends the process. */
  public static void fatalError(Exception e, MivinorFederate federate) {
    logger.fatal("fatal error in " + (federate == null ? "federate" : federate.getClass().getSimpleName()), e);
    e.printStackTrace();
  }
}
