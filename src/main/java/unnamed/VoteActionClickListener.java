package unnamed;

import android.view.View;

import com.peltavex.teamup.api.retrofit.request.vote.EndVoteRequest;
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;
import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Dispatches on id: 0 removes the vote, 1 ends it, 2 dismisses the dialog, and any other id
 * throws. target must be a VoteDetailActivity or the cast fails.
 */
public final class VoteActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.id != 0) {
            if (this.id == 1) {
                VoteDetailActivity voteDetailActivity = (VoteDetailActivity) this.target;
                VoteDetailViewModel viewModel = VoteDetailActivity.getViewModel(voteDetailActivity);
                VoteRepository repository = viewModel.voteRepository;
                // Stays 0 when no detail has loaded yet, so the request then goes out with vote 0.
                long voteSeq = 0L;
                VoteInfo.Detail detail = viewModel.voteDetail.getValue();
                if (detail != null) {
                    voteSeq = detail.voteSeq;
                }
                VoteRemoteDataSource dataSource = repository.remoteDataSource;
                // throw null raises a NullPointerException when the data source is missing.
                if (dataSource == null) {
                    throw null;
                }
                ApiCall call;
                // Same request either way; the flag only selects the alternate endpoint.
                if (AppConfig.INSTANCE.isNh()) {
                    call = dataSource.restApi.endVoteForNH(new EndVoteRequest(voteSeq));
                } else {
                    call = dataSource.restApi.endVote(new EndVoteRequest(voteSeq));
                }
                // The network call runs on the IO scheduler and its result is handled on the main
                // thread.
                ApiSubscription subscription = call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EndVoteSuccessHandler(viewModel), EndVoteErrorHandler.INSTANCE);
                // Kept in the view model's disposables so it can be disposed together with them.
                viewModel.disposables.add(subscription);
            } else if (this.id == 2) {
                VoteDetailActivity voteDetailActivity = (VoteDetailActivity) this.target;
                VoteDetailActivity.getViewModel(voteDetailActivity).dismissDialog();
            } else {
                throw null;
            }
        } else {
            VoteDetailActivity voteDetailActivity2 = (VoteDetailActivity) this.target;
            VoteDetailViewModel viewModel = VoteDetailActivity.getViewModel(voteDetailActivity2);
            VoteRepository repository = viewModel.voteRepository;
            // Same rule as ending: no loaded detail means vote 0 is removed.
            long voteSeq = 0L;
            VoteInfo.Detail detail = viewModel.voteDetail.getValue();
            if (detail != null) {
                voteSeq = detail.voteSeq;
            }
            VoteRemoteDataSource dataSource = repository.remoteDataSource;
            if (dataSource == null) {
                throw null;
            }
            ApiCall call;
            if (AppConfig.INSTANCE.isNh()) {
                call = dataSource.restApi.removeVoteForNH(voteSeq);
            } else {
                call = dataSource.restApi.removeVote(voteSeq);
            }
            ApiSubscription subscription = call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RemoveVoteSuccessHandler(viewModel), RemoveVoteErrorHandler.INSTANCE);
            viewModel.disposables.add(subscription);
        }
    }

    public VoteActionClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }
}
