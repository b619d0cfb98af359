package net.seldato.xml.stc.stcV130;

/**
 * Holds a cached Class reference and loads classes by name.
 */
class VertexTypeLoader
{
  /**
   * Reference to the loaded Class
   */
  static Class vertexTypeClass;

  /**
  * Loads the class referenced by the passed in parameter.
  * @param className The name of the class to be loaded
  * @throws NoClassDefFoundError If the class cannot be found
  */
  static Class loadClass( String className )
  {
    try
    {
      // Resolves through this class's own loader and runs the loaded class's static initializers.
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      // initCause returns Throwable, hence the cast back to NoClassDefFoundError.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
    }
  }
}
