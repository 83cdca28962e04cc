/*
 * Enumerates three step constants with no fields or behaviour of their own.
 */
package unnamed;

public enum SequenceStep {
    IMMEDIATE, BOUNDARY, END
}
