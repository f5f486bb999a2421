/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package ca.welrirel.quantum.exception;

public class QuantumInputException extends RuntimeException {
    public QuantumInputException(String message) {
        super(message);
    }
}
