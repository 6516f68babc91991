package ixveTec.modules.selprodFinder.subjects;

import java.io.InputStream;

/**
 * Reads the property resource "<full.class.name>.properties".
 * Basically SelProdFinderService (abstract) needs an implementation class (concrete/actual).
 * It reads the property resource, looking for a property naming the implementation class. Something like:
 * 
 * <pre>
 * SelProdFinderService.impl=my.package.MyFooImpl
 * </pre>
 * 
 * Incorporates the FACTORY pattern.
 */
public abstract class SelProdFinderService implements ISelProdFinderService
{
  /**
   * Cached instance, created on the first haveIt call and returned unchanged after that.
   */
  private static SelProdFinderService service;
  
  /**
   * Loads the properties file into the JVM-wide system properties, so its keys replace any system
   * property of the same name.
   */
  private static void loadProperties() {
    try {
      Class clazz = SelProdFinderService.class;
      // The leading '/' makes the classpath path absolute instead of relative to this package.
      String res = '/'+clazz.getName().replace('.','/')+".properties";
      InputStream propStream = clazz.getResourceAsStream(res);
      if (propStream==null) {
        throw new RuntimeException(res+" missing");
      }
      try {
        System.getProperties().load(propStream);
      }
      finally {
        propStream.close();
      }
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
  
  public static SelProdFinderService haveIt() {
    if (service==null) {
      try {
        loadProperties();
        String strClass = System.getProperty("SelProdFinderService.impl");
        // With assertions enabled, a missing key raises AssertionError, which is not an Exception
        // and passes the catch unwrapped.
        assert strClass!=null;
        // The named class needs a public no-argument constructor and must extend this class.
        // Otherwise the failure is rethrown as a RuntimeException.
        service = (SelProdFinderService)Class.forName(strClass).newInstance();
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    }
    return service;
  }
}
