package unnamed;

/**
 * Maps a dj4 of one element type to an ij4 of another.
 */
public interface StreamTransformer<Upstream, Downstream> {
	ij4<Downstream> transform(dj4<Upstream> upstream);
}
