package net.seldato.xml.stc.stcV130;

/**
 * Holds a cached Class reference and loads classes by name.
 */
class VelocitySphereTypeLoader
{
  /**
   * Reference to the loaded Class
   */
  static Class velocitySphereTypeClass;

  /**
  * Loads the class referenced by the passed in parameter.
  * @param className The name of the class to be loaded
  * @throws NoClassDefFoundError If the class cannot be found
  */
  static Class loadClass( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      // Wrapped as an unchecked error so callers need no throws clause; initCause keeps the
      // original exception as the cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
    }
  }
}
