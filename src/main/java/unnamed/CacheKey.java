/*
 * Composite key built from an object, an owner and an index; equality needs the very same key
 * object and an equal owner, ignoring index and the volatile active flag, which starts true.
 */
package unnamed;

public final class CacheKey {
    public final Object key;
    public final ki4 owner;
    public final int index;
    public volatile boolean active;

    public CacheKey(Object key, ki4 owner, int index) {
        this.key = key;
        this.owner = owner;
        this.index = index;
        this.active = true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && key == ((CacheKey) other).key && owner.equals(((CacheKey) other).owner);
    }

    @Override
    public int hashCode() {
        return key.hashCode() + owner.d.hashCode();
    }
}
