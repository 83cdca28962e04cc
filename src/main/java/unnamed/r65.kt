/*
 * Adds no members of its own to u85.
 */
package unnamed

interface r65 : u85
