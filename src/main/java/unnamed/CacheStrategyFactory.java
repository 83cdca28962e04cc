package unnamed;

/**
 * Lazily creates one {@link SizedResultCache} and hands it out; data from the memory cache,
 * or a call with the flag off, gets the no-op instance.
 */
public class CacheStrategyFactory<R> implements ResultCacheFactory<R> {
  public final SizedResultCache.SizeProvider cacheSizeProvider;
  public ResultCache<R> cache;

  public CacheStrategyFactory(int bitmapPoolSize)  {
    this.cacheSizeProvider = new CacheSizeProvider(bitmapPoolSize);
  }

  @Override
  public ResultCache<R> getCache(DataOrigin dataSource, boolean isMemoryCacheable) {
    // Results already served from the memory cache, or not cacheable, are never stored again.
    if (dataSource != DataOrigin.MEMORY_CACHE && isMemoryCacheable) {
      // Created on first use, then the same instance is returned for every later call.
      if (cache == null) {
        cache = new SizedResultCache<>(cacheSizeProvider);
      }
      return cache;
    } else {
      // The single no-op instance serves every R type, so the cast is unchecked.
      return (ResultCache<R>) NoOpResultCache.INSTANCE;
    }
  }

  public static class CacheSizeProvider implements SizedResultCache.SizeProvider {
    public final int size;

    public CacheSizeProvider(int size) {
      this.size = size;
    }
  }
}
