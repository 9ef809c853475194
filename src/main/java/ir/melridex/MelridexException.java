/*
 * Checked exception that carries only a message string.
 */
package ir.melridex;

public class MelridexException extends Exception {
    public MelridexException(String message){
        super(message);
    }
}
