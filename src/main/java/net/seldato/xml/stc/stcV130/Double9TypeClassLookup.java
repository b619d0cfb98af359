/*
 * Wraps Class.forName so callers get the loaded Class or an unchecked error, never a checked
 * exception.
 */
package net.seldato.xml.stc.stcV130;

class Double9TypeClassLookup {

    static Class double9TypeClass;

    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch ( ClassNotFoundException ex) {
                throw new NoClassDefFoundError().initCause(ex);
            }
        } catch (Throwable ex) {
            // Every Throwable caught here, including the wrapped error or a failing static
            // initializer, escapes unchanged.
            throw rethrow(ex);
        }
    }

    // Throws the given throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
