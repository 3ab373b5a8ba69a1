package com.pelladex.ricettaelettronica;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

   // The plug-in ID
   public static final String PLUGIN_ID = "com.pelladex.ricettaelettronica";
   /**
    * Exposed as a constant only; nothing in this bundle reads it, and start and stop keep no
    * state, so the bundle needs no cleanup on stop.
    */
   public static final String VERSION = "1.0.0";

   /* (non-Javadoc)
    * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
    */
   @Override
   public void start(BundleContext context) throws Exception {
      // nothing
   }

   /* (non-Javadoc)
    * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
    */
   @Override
   public void stop(BundleContext context) throws Exception {
      // nothing
   }
}
