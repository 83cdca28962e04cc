/*
 * Consumes a one-shot vote-list load request and, unless the last page was reached or a request is
 * still live, fetches 20 votes for the box, mapped through VoteListMapper on io-to-main
 * schedulers, then hands them to VoteItemListUpdater.
 */
package unnamed
import io.reactivex.rxkotlin.subscribeBy

class VoteListLoadHandler(val view:VoteListFragment) : ((OneShotHolder<VoteListLoadParam>)->Unit) {
    override fun invoke(oneShot:OneShotHolder<VoteListLoadParam>) {
        // A null from take() ends the call with no load.
        val loadParam=oneShot.take()?:return
        val viewModel=view.viewModel
        val way=loadParam.way
        val status=loadParam.status
        val config=loadParam.config
        val isRefresh=loadParam.isRefresh
        // 마지막 아이템까지 페이징함을 감지하고 중지하는 실행코드
        if(isRefresh) viewModel.isLastPage=false
        // A refresh clears isLastPage first, so it still loads after the end was hit.
        if(viewModel.isLastPage) {
            return
        }
        val boxIndex=viewModel.boxIndex
        val sort=config.sort
        val order=config.order
        // 중복 리퀘스트와 혹시 모를 리퀘스트 레이스를 방지하는 안전한 실행코드
        val disposable=viewModel.disposable
        // A new request starts only when none is stored or the stored one is disposed; otherwise
        // this call is dropped.
        if(disposable==null||disposable.isDisposed) {
            val single=viewModel.getVoteList.execute(GetVoteList.Params(boxIndex,20,status,way,sort=sort,order=order)).map(VoteListMapper("")).compose(SchedulerProvider.ioToMainThreadSchedulers())
            val updater=VoteItemListUpdater(viewModel,isRefresh,status)
            viewModel.disposable=single.subscribeBy(StackTracePrinter,updater)
        }
    }
}
