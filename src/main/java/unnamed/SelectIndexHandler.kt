package unnamed

class SelectIndexHandler(private val owner: TimeWindowViewModel) :
    LambdaBase(1),
    Function1<Long, kotlin.Unit> {
    override operator fun invoke(value: Long) {
        // Each selected value replaces endTimeLive's current value.
        owner.endTimeLive.update(value)
    }
}
