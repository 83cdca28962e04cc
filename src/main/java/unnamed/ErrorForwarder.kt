package unnamed

class ErrorForwarder(val owner: NavCellsPresenter) : LambdaBase(1), r15<Throwable?, UnitValue?> {
    override fun e(v: Throwable?): UnitValue? {
        // Every error, including null, is handed to the presenter, and UnitValue is always
        // returned.
        NavCellsPresenter.onError(owner, v)
        return UnitValue.UnitValue
    }
}
