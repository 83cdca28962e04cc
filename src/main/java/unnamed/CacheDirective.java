/*
 * Cache flags held as bit values; isCacheable is true when the NO_CACHE bit, value 1, is clear.
 */
package unnamed;

public enum CacheDirective {
   NO_CACHE(1),
   NO_STORE(2);

   public final int value;

   CacheDirective(int value) {
      this.value = value;
   }
   public static boolean isCacheable(int value) {

      return (value & NO_CACHE.value) == 0;
   }
}
