/*
 * Click handler for a VoteDetailActivity, chosen by id. Id 0 calls removeVote, id 1 calls endVote,
 * id 2 calls dismissDialog, and any other id throws. Both server calls read the vote sequence from
 * the view model's voteDetail and choose the NH or regular endpoint by
 * FeatureFlags.TeamCheck.isNhTeam(). They subscribe on the io scheduler, observe on the main
 * thread and add the subscription to the view model's disposables. Success goes to
 * VoteEndTimeRunnable or VoteDetachTask, and errors are only printed.
 */
package unnamed;

import android.view.View;

import com.peltavex.teamup.api.retrofit.request.vote.EndVoteRequest;
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;
import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class VoteActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.id != 0) {
            if (this.id == 1) {
                VoteDetailActivity voteDetailActivity = (VoteDetailActivity) this.target;
                VoteDetailViewModel viewModel = voteDetailActivity.getViewModel();
                VoteRepository repository = viewModel.voteRepository;
                // Stays 0 when voteDetail holds no value, so the end request is then sent with
                // sequence 0.
                long voteSeq = 0L;
                VoteDataMapper.VoteDetail detail = viewModel.voteDetail.getValue();
                if (detail != null) {
                    voteSeq = detail.getVoteSeq();
                }
                TeamUpApiClient dataSource = repository.restApi;
                // A repository without restApi throws NullPointerException before any request is
                // built.
                if (dataSource == null) {
                    throw null;
                }
                Completable call;
                if (FeatureFlags.TeamCheck.isNhTeam()) {
                    call = dataSource.restApi.endVoteForNH(new EndVoteRequest(voteSeq));
                } else {
                    call = dataSource.restApi.endVote(new EndVoteRequest(voteSeq));
                }
                // The network call runs on an io thread, and the callbacks run on the main thread,
                // where the view model's state can be updated.
                Disposable subscription = call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VoteEndTimeRunnable(viewModel), Throwable::printStackTrace);
                viewModel.disposables.add(subscription);
            } else if (this.id == 2) {
                VoteDetailActivity voteDetailActivity = (VoteDetailActivity) this.target;
                // Id 2 makes no request; it only closes the dialog.
                voteDetailActivity.getViewModel().dismissDialog();
            } else {
                throw null;
            }
        } else {
            VoteDetailActivity voteDetailActivity2 = (VoteDetailActivity) this.target;
            VoteDetailViewModel viewModel = voteDetailActivity2.getViewModel();
            VoteRepository repository = viewModel.voteRepository;
            // As in the end branch, a missing voteDetail value leaves the sequence at 0.
            long voteSeq = 0L;
            VoteDataMapper.VoteDetail detail = viewModel.voteDetail.getValue();
            if (detail != null) {
                voteSeq = detail.getVoteSeq();
            }
            TeamUpApiClient dataSource = repository.restApi;
            if (dataSource == null) {
                throw null;
            }
            Completable call;
            if (FeatureFlags.TeamCheck.isNhTeam()) {
                call = dataSource.restApi.removeVoteForNH(voteSeq);
            } else {
                call = dataSource.restApi.removeVote(voteSeq);
            }
            // Same threading as the end call, but success is handed to VoteDetachTask.
            Disposable subscription = call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VoteDetachTask(viewModel), Throwable::printStackTrace);
            viewModel.disposables.add(subscription);
        }
    }

    /**
     * The target is cast to VoteDetailActivity only when a click arrives, so a wrong type fails
     * then, not here.
     */
    public VoteActionClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }
}
