/*
 * Captures the List<Long> type argument so that Gson can deserialize into that generic type.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class LongListTypeToken : TypeToken<List<Long>>()
