/*
 * Deprecated marker that joins LegacyDecoder and LegacyEncoder into one type without adding
 * members.
 */
package unnamed;

@Deprecated
public interface LegacyDecoderEncoder extends LegacyDecoder, LegacyEncoder {
}
