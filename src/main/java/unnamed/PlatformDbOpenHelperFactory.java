/*
 * Creates a PlatformDbOpenHelper from the configuration's context, database name and callback.
 */
package unnamed;

public final class PlatformDbOpenHelperFactory implements DbOpenHelper.Factory {
    @Override
    public DbOpenHelper create(DbOpenHelper.Configuration input) {
        return new PlatformDbOpenHelper(input.context, input.name, input.callback);
    }
}
