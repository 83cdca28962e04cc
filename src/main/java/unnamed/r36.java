/*
 * Immutable byte sequence over the first byteCount bytes of a b36 buffer, keeping references to
 * the buffer's segment arrays instead of copying them. k holds those arrays, l indexes them, and v
 * maps a byte position to its segment by binary search over l. Indexing, size, equality, range
 * comparison, hashing, copying out and writing into a buffer walk the segments directly. The other
 * operations first flatten into a contiguous e36 through w, which copies every byte on each call.
 */
package unnamed;

import java.util.Arrays;

public final class r36 extends e36 {
    public final transient byte[][] k;
    public final transient int[] l;

    public r36(b36 buffer, int byteCount) {
        super((byte[]) null);
        v36.b(buffer.e, 0L, byteCount);

        // Count the segments holding the first byteCount bytes of the buffer.
        p36 s = buffer.b;
        int segmentCount = 0;
        int pos = 0;
        while (pos < byteCount) {
            // A segment with no readable bytes would leave pos unchanged, so it is rejected
            // instead.
            if (s.c == s.b) {
                throw new AssertionError("s.limit == s.pos");
            }
            // The last segment may run past byteCount; it is still counted, and the second pass
            // clamps it.
            pos += s.c - s.b;
            segmentCount++;
            s = s.f;
        }
        this.k = new byte[segmentCount][];

        // First half: cumulative end offsets; second half: start position inside each segment.
        this.l = new int[segmentCount * 2];

        s = buffer.b;
        int i = 0;
        for (pos = 0; pos < byteCount; i++) {
            this.k[i] = s.a;
            pos += s.c - s.b;
            // Example: two segments of 8192 readable bytes, each starting at 0, with byteCount
            // 10000 give l = [8192, 10000, 0, 0].
            if (pos > byteCount) pos = byteCount;
            this.l[i] = pos;
            this.l[this.k.length + i] = s.b;
            s.d = true;
            s = s.f;
        }
    }

    private Object writeReplace() {
        return w();
    }

    @Override
    public String a() {
        return w().a();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof e36) {
            e36 that = (e36) o;
            // Equal when sizes match and m finds every byte equal, whatever the other object's
            // layout.
            return that.p() == this.p() && this.m(0, that, 0, this.p());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // e caches the hash, with 0 meaning not yet computed, so contents that hash to 0 are
        // rehashed on every call.
        int result = this.e;
        if (result != 0) {
            return result;
        } else {
            result = 1;
            int s = 0;
            int segmentsLength = this.k.length;

            for (int i = 0; i < segmentsLength; ++i) {
                byte[] segment = this.k[i];
                int segmentOffset = this.l[segmentsLength + i];
                int nextSegmentOffset = this.l[i];
                // Start within the array plus this segment's length, taken as the difference of
                // cumulative ends.
                int segmentLimit = segmentOffset + (nextSegmentOffset - s);

                for (int j = segmentOffset; j < segmentLimit; ++j) {
                    // Bytes are folded in order, so the result depends only on the contents, not
                    // on how they are split.
                    result = 31 * result + segment[j];
                }

                s = nextSegmentOffset;
            }

            this.e = result;
            return result;
        }
    }

    @Override
    public byte i(int pos) {
        v36.b((long) this.l[this.k.length - 1], (long) pos, 1L);
        // Example with l above: pos 9000 is in segment 1, whose cumulative start is 8192, so the
        // array index is 9000 - 8192 + 0 = 808.
        int s = v(pos);
        int segmentOffset = s == 0 ? 0 : this.l[s - 1];
        byte[][] segments = this.k;
        int[] directory = this.l;
        int basePos = directory[segments.length + s];
        return segments[s][pos - segmentOffset + basePos];
    }

    @Override
    public String j() {
        return w().j();
    }

    @Override
    public byte[] k() {
        return s();
    }

    @Override
    public boolean m(int offset, e36 other, int otherOffset, int byteCount) {
        // Out-of-range offsets return false rather than throwing.
        if (offset >= 0 && offset <= this.p() - byteCount) {
            int s = v(offset);

            while (byteCount > 0) {
                int segmentOffset = s == 0 ? 0 : this.l[s - 1];
                // The segmentOffset terms cancel, leaving the bytes left in this segment from
                // offset, capped by byteCount.
                int segmentLimit = Math.min(byteCount, this.l[s] - segmentOffset + segmentOffset - offset);
                int segmentPos = offset - segmentOffset + this.l[this.k.length + s];
                if (!other.n(otherOffset, this.k[s], segmentPos, segmentLimit)) {
                    return false;
                }

                offset += segmentLimit;
                otherOffset += segmentLimit;
                byteCount -= segmentLimit;
                ++s;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean n(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both ranges are checked, and any out-of-range value returns false.
        if (offset >= 0 && offset <= this.p() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int i = v(offset);

            while (byteCount > 0) {
                int segmentOffset = i == 0 ? 0 : this.l[i - 1];
                int segmentLimit = Math.min(byteCount, this.l[i] - segmentOffset + segmentOffset - offset);
                byte[] segmentData = this.k[i];
                int segmentPos = offset - segmentOffset + this.l[this.k.length + i];
                if (!v36.a(segmentData, segmentPos, other, otherOffset, segmentLimit)) {
                    return false;
                }

                offset += segmentLimit;
                otherOffset += segmentLimit;
                byteCount -= segmentLimit;
                ++i;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public e36 o() {
        return w().o();
    }

    @Override
    public int p() {
        // Size is the last cumulative end.
        return this.l[this.k.length - 1];
    }

    @Override
    public e36 q(int beginIndex, int endIndex) {
        return w().q(beginIndex, endIndex);
    }

    @Override
    public e36 r() {
        return w().r();
    }

    @Override
    public byte[] s() {
        byte[] result = new byte[this.l[this.k.length - 1]];
        int s = 0;
        int segmentsLength = this.k.length;

        for (int i = 0; i < segmentsLength; ++i) {
            int segmentOffset = this.l[segmentsLength + i];
            int nextSegmentOffset = this.l[i];
            // Each segment's length is its cumulative end minus the previous one.
            System.arraycopy(this.k[i], segmentOffset, result, s, nextSegmentOffset - s);
            s = nextSegmentOffset;
        }

        return result;
    }

    @Override
    public String t() {
        return w().t();
    }

    @Override
    public String toString() {
        return w().toString();
    }

    @Override
    public void u(b36 buffer) {
        int s = 0;
        int segmentsLength = this.k.length;

        for (int i = 0; i < segmentsLength; ++i) {
            int pos = this.l[segmentsLength + i];
            int limit = this.l[i];
            // The new segment reuses the same array over the same range, so no bytes are copied.
            p36 segment = new p36(this.k[i], pos, pos + limit - s, true, false);
            // An empty buffer takes the segment as its head, with f and g pointing to itself;
            // otherwise the segment goes to b on the head's g.
            if (buffer.b == null) {
                segment.g = segment;
                segment.f = segment;
                buffer.b = segment;
            } else {
                buffer.b.g.b(segment);
            }

            s = limit;
        }

        // s ends at the total size, which is added to buffer.e.
        buffer.e += (long) s;
    }

    public final int v(int pos) {
        // Searching for pos + 1 finds the first segment whose cumulative end exceeds pos. With
        // ends [8192, 10000], pos 8191 matches index 0, while pos 8192 misses and its insertion
        // point gives 1.
        int i = Arrays.binarySearch(this.l, 0, this.k.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    public final e36 w() {
        return new e36(this.s());
    }
}
