/*
 * Comparator chosen by type; each defined type (0, 1, 2) orders FeedGroupSettingSelectAdminItem
 * values by name with Kotlin's compareValues, which puts null before any non-null name.
 */
package unnamed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class FeedComparator<T> implements Comparator<T> {
    public final int type;

    public FeedComparator(int paramInt) {
        this.type = paramInt;
    }

    @Override
    public final int compare(T a, T b) {
        switch (this.type){
            // Any other type throws a NullPointerException.
            default: throw null;
            case 0: return ComparisonsKt.compareValues(((FeedGroupSettingSelectAdminItem) a).name, ((FeedGroupSettingSelectAdminItem) b).name);
            case 1: return ComparisonsKt.compareValues(((FeedGroupSettingSelectAdminItem) a).name, ((FeedGroupSettingSelectAdminItem) b).name);
            case 2: return ComparisonsKt.compareValues(((FeedGroupSettingSelectAdminItem) a).name, ((FeedGroupSettingSelectAdminItem) b).name);
        }
    }
}
