/*
 * Anything that can supply an Android Location through a read-only property.
 */
package unnamed

import android.location.Location

interface LocationHolder {
    val location: Location
}
