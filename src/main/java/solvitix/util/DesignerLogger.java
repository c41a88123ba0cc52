/*
 * Prints the message to standard error, then the error's stack trace.
 */
package solvitix.util;

public class DesignerLogger {
    public static void feedbackNotify(String message, Throwable error) {
        System.err.println(message);
        error.printStackTrace();
    }
}
