/*
 * Cache key wrapping any non-null object: equality and hash defer to the wrapped object, and the
 * disk-cache digest is fed the bytes of its toString in DigestKey.CHARSET.
 */
package unnamed;

import java.security.MessageDigest;

public final class ObjectKey implements DigestKey {
    public final Object object;

    public ObjectKey(Object object) {
        super();
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest){
        // Two objects with identical toString output give the same digest even if equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(DigestKey.CHARSET));
    }

    @Override
    public boolean equals(Object o){
        if(o instanceof ObjectKey){
            ObjectKey other = (ObjectKey)o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode(){
        return object.hashCode();
    }

    @Override
    public String toString(){
        return StringUtils.newBuilder("ObjectKey{object=").append(object).append('}').toString();
    }
}
