/*
 * Unchecked exception that only carries a message, so callers need not declare it.
 */
package com.zaldador.audio;

public class ModemException extends RuntimeException {

    public ModemException(String message) {
        super(message);
    }

}
