/*
 * Accepts every start and end time, reporting each end time it is asked about to the callback.
 */
package unnamed

class TimeSelectionAdapter(private val callback: (Long) -> Unit) : DateTimePickerDialog.TimeSelectionListener {

    override fun isStartAllowed(timestamp: Long): Boolean {
        return true
    }

    // 선택된 종료 시간을 콜백으로 전달한다.
    override fun isEndAllowed(timestamp: Long): Boolean {
        callback.invoke(timestamp)
        return true
    }
}
