package com.lorratec.plugin;

/**
 * Exception raised by plugins and plugin handling.
 */
public class TmPluginException extends Exception{

    
    /**
     *  
     * @param message
     * @param cause 
     */
    public TmPluginException(String message, Throwable cause) {
        // BasicPlugin's lifecycle methods use this form, wrapping any Throwable from a hook,
        // Errors included, as the cause.
        super(message, cause);
    }

    /**
     * Constructs a new exception with {@code null} as its detail message.
     * The cause is not initialized, and may subsequently be initialized by a
     * call to {@link #initCause}.
     */
    public TmPluginException() {

    }

    /**
     * Constructs a new exception with the specified detail message,
     * cause, suppression enabled or disabled, and writable stack
     * trace enabled or disabled.
     *
     * @param message            the detail message.
     * @param cause              the cause.  (A {@code null} value is permitted,
     *                           and indicates that the cause is nonexistent or unknown.)
     * @param enableSuppression  whether suppression is enabled
     *                           or disabled
     * @param writableStackTrace whether the stack trace should
     *                           be writable
     */
    public TmPluginException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passes the suppression and stack trace options straight to Exception.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Constructs a new exception with the specified detail message.
     * The cause is not initialized, and may subsequently be initialized by
     * a call to {@link #initCause}.
     *
     * @param message the detail message. The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     */
    public TmPluginException(String message) {
        super(message);
    }

    /**
     * Constructs a new exception with the specified cause and a
     * detail message of <tt>(cause==null ? null : cause.toString())</tt>
     * (which typically contains the class and detail message of
     * <tt>cause</tt>).
     * This constructor is useful for exceptions that are little more
     * than wrappers for other throwables (for example,
     * {@link java.security.PrivilegedActionException}).
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              {@link #getCause()} method).  (A <tt>null</tt> value is
     *              permitted, and indicates that the cause is nonexistent or
     *              unknown.)
     */
    public TmPluginException(Throwable cause) {
        // The message becomes cause.toString(), or null for a null cause.
        super(cause);
    }

    /**
     * Keep fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = -8172135784948527346L;

}
