/*
 * One click listener type serves the buttons of a VoteDetailActivity: the kind fixed at
 * construction picks the branch. Each handled branch casts target to VoteDetailActivity, so other
 * targets fail with ClassCastException on click. Branches drive the activity's view model and
 * binding: finishing, pushing UI states, submitting, adding a vote item from the add-item views,
 * cancelling add mode, raising a vote dialog event, and sending picked items through the view
 * model's repository. Network results come back on the main thread through RxResultHandler
 * instances bound to the view model.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;
import android.view.View;

import com.peltavex.teamup.api.retrofit.request.vote.PickVoteRequest;
import com.peltavex.teamup.api.retrofit.response.vote.VotePickResponse;
import com.peltavex.teamup.data.model.vote.VoteItemInfo;
import com.peltavex.teamup.data.model.vote.VoteItemType;
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;
import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel;
import com.peltavex.teamup.ui.vote.item.VoteDateItemView;
import com.peltavex.teamup.ui.vote.item.VoteTextItemView;

import java.util.Iterator;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class VoteDetailButtonClickListener implements View.OnClickListener {
    /**
     * Branch selector, 0 to 8; any other value throws NullPointerException when clicked.
     */
    public final int kind;
    /**
     * Cast to VoteDetailActivity by every handled kind.
     */
    public final Object target;

    public VoteDetailButtonClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Scratch for the item type in kinds 5 and 6; it stays null when no vote detail is loaded.
        VoteItemType voteItemType = null;
        switch (this.kind) {
            // Turns finishing off in the view model and hides the finish button; GONE also removes
            // its layout space.
            case 0: {
                ((VoteDetailActivity) this.target).getViewModel().finishEnabled.setValue(Boolean.FALSE);
                View button = ((VoteDetailActivity) this.target).getBinding().voteFinishBtn;
                Intrinsics.checkNotNullExpressionValue(button, "binding.voteFinishBtn");
                button.setVisibility(View.GONE);
                return;
            }
            // Only pushes UiState.Success into the view model's uiState.
            case 1:
                ((VoteDetailActivity) this.target).getViewModel().uiState.setValue(UiState.Success.INSTANCE);
                return;
            // Kinds 2 and 3 both call submitVote, so either button triggers the same submission.
            case 2:
                ((VoteDetailActivity) this.target).getViewModel().submitVote();
                return;
            case 3:
                ((VoteDetailActivity) this.target).getViewModel().submitVote();
                return;
            // Delegates to the activity to show its confirmation dialog; nothing else changes
            // here.
            case 4:
                ((VoteDetailActivity) this.target).showConfirmDialog();
                return;
            // Adds a new item typed into the add-item views. Ordinal 0 reads the text item view
            // and ordinal 1 the date item view.
            case 5: {
                VoteDataMapper.VoteDetail value = ((VoteDetailActivity) this.target).getViewModel().voteDetail.getValue();
                // No loaded detail gives a null type, which skips the add path and ends in the
                // IllegalArgumentException below.
                VoteItemType voteItemType2 = value != null ? value.getItemType() : null;
                if (voteItemType2 != null && (voteItemType2.ordinal() == 0 || voteItemType2.ordinal() == 1)) {
                    // Title typed into the add-item view matching the vote's item type
                    String title;
                    if (voteItemType2.ordinal() == 0) {
                        title = ((VoteDetailActivity) this.target).getBinding().addTextItemView.getText();
                    } else {
                        title = ((VoteDetailActivity) this.target).getBinding().addDateItemView.viewModel.getItemTitle();
                    }
                    // Null or empty titles set EmptyTitle and return, leaving the add-item views
                    // open and unchanged.
                    if (TextUtils.isEmpty(title)) {
                        ((VoteDetailActivity) this.target).getViewModel().uiState.setValue(UiState.EmptyTitle.INSTANCE);
                        return;
                    }
                    VoteDetailViewModel viewModel = ((VoteDetailActivity) this.target).getViewModel();
                    // A null result from getViewModel throws NullPointerException here.
                    if (viewModel == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(title, "title");
                    // The title counts as new only when the vote's items are known and none has it
                    VoteDataMapper.VoteDetail value2 = viewModel.voteDetail.getValue();
                    boolean isNewTitle;
                    List<VoteItemInfo> list;
                    // Example: with items titled "Lunch" and "Dinner", typing "Dinner" gives false
                    // because areEqual is an exact, case-sensitive equals. Typing "dinner" would
                    // count as new.
                    if (value2 != null && (list = value2.getVoteItemInfoList()) != null) {
                        isNewTitle = true;
                        Iterator<VoteItemInfo> it = list.iterator();
                        while (it.hasNext()) {
                            if (Intrinsics.areEqual(it.next().getItemTitle(), title)) {
                                isNewTitle = false;
                                break;
                            }
                        }
                    } else {
                        // A missing item list is treated like a duplicate, so nothing is added.
                        isNewTitle = false;
                    }
                    // Duplicates only set Hidden; the typed text stays in the add-item view.
                    if (!isNewTitle) {
                        ((VoteDetailActivity) this.target).getViewModel().uiState.setValue(UiState.Hidden.INSTANCE);
                        return;
                    }
                    if (voteItemType2.ordinal() == 0) {
                        VoteDetailViewModel viewModel1 = ((VoteDetailActivity) this.target).getViewModel();
                        VoteTextItemView textItemView = ((VoteDetailActivity) this.target).getBinding().addTextItemView;
                        // The typed text is copied into the view's itemInfo before adding, so the
                        // added item carries the validated title.
                        textItemView.itemInfo.setItemTitle(textItemView.getText());
                        viewModel1.addItem(textItemView.itemInfo);
                        VoteDetailActivity voteDetailActivity = (VoteDetailActivity) this.target;
                        // Input is cleared only after the item has been handed to the view model.
                        VoteTextItemView voteTextItemView = voteDetailActivity.getBinding().addTextItemView;
                        Intrinsics.checkNotNullExpressionValue(voteTextItemView, "binding.addTextItemView");
                        if (voteDetailActivity != null) {
                            voteTextItemView.clearInput();
                        } else {
                            throw null;
                        }
                    } else {
                        ((VoteDetailActivity) this.target).getViewModel()
                                .addItem(((VoteDetailActivity) this.target).getBinding().addDateItemView.viewModel);
                        VoteDetailActivity voteDetailActivity2 = (VoteDetailActivity) this.target;
                        VoteDateItemView voteDateItemView = voteDetailActivity2.getBinding().addDateItemView;
                        Intrinsics.checkNotNullExpressionValue(voteDateItemView, "binding.addDateItemView");
                        if (voteDetailActivity2 != null) {
                            voteDateItemView.resetInput();
                        } else {
                            throw null;
                        }
                    }
                    // Leaves add mode: the start-add button and vote buttons are shown, and the
                    // add-item layout and finish bar are hidden. This is the same restore kind 6
                    // performs.
                    View button2 = ((VoteDetailActivity) this.target).getBinding().startAddItemBtn;
                    Intrinsics.checkNotNullExpressionValue(button2, "binding.startAddItemBtn");
                    button2.setVisibility(View.VISIBLE);
                    View constraintLayout = ((VoteDetailActivity) this.target).getBinding().addItemLayout;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.addItemLayout");
                    constraintLayout.setVisibility(View.GONE);
                    View linearLayout = ((VoteDetailActivity) this.target).getBinding().finishAddItemBtnLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.finishAddItemBtnLayout");
                    linearLayout.setVisibility(View.GONE);
                    View linearLayout2 = ((VoteDetailActivity) this.target).getBinding().voteBtnLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.voteBtnLayout");
                    linearLayout2.setVisibility(View.VISIBLE);
                    ((VoteDetailActivity) this.target).resetAddItemViews();
                    return;
                }
                // Reached for a missing detail or any ordinal other than 0 and 1; a missing detail
                // gives the message "Illegal itemType null".
                StringBuilder sb = new StringBuilder();
                sb.append("Illegal itemType ");
                // The type is read again from the view model rather than reusing voteItemType2.
                VoteDataMapper.VoteDetail value4 = ((VoteDetailActivity) this.target).getViewModel().voteDetail.getValue();
                if (value4 != null) {
                    voteItemType = value4.getItemType();
                }
                sb.append(voteItemType);
                throw new IllegalArgumentException(sb.toString());
            }
            // Cancels add mode: restores the same layout as a successful add, then clears the
            // input that matches the item type.
            case 6: {
                View button3 = ((VoteDetailActivity) this.target).getBinding().startAddItemBtn;
                Intrinsics.checkNotNullExpressionValue(button3, "binding.startAddItemBtn");
                button3.setVisibility(View.VISIBLE);
                View constraintLayout2 = ((VoteDetailActivity) this.target).getBinding().addItemLayout;
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.addItemLayout");
                constraintLayout2.setVisibility(View.GONE);
                View linearLayout3 = ((VoteDetailActivity) this.target).getBinding().finishAddItemBtnLayout;
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.finishAddItemBtnLayout");
                linearLayout3.setVisibility(View.GONE);
                View linearLayout4 = ((VoteDetailActivity) this.target).getBinding().voteBtnLayout;
                Intrinsics.checkNotNullExpressionValue(linearLayout4, "binding.voteBtnLayout");
                linearLayout4.setVisibility(View.VISIBLE);
                ((VoteDetailActivity) this.target).resetAddItemViews();
                VoteDataMapper.VoteDetail value5 = ((VoteDetailActivity) this.target).getViewModel().voteDetail.getValue();
                if (value5 != null) {
                    voteItemType = value5.getItemType();
                }
                // With no detail or another item type, neither input is cleared.
                if (voteItemType != null) {
                    int ordinal2 = voteItemType.ordinal();
                    if (ordinal2 == 0) {
                        VoteTextItemView voteTextItemView2 = ((VoteDetailActivity) this.target).getBinding().addTextItemView;
                        Intrinsics.checkNotNullExpressionValue(voteTextItemView2, "binding.addTextItemView");
                        if (((VoteDetailActivity) this.target) != null) {
                            voteTextItemView2.clearInput();
                        } else {
                            throw null;
                        }
                    } else if (ordinal2 == 1) {
                        VoteDateItemView voteDateItemView2 = ((VoteDetailActivity) this.target).getBinding().addDateItemView;
                        Intrinsics.checkNotNullExpressionValue(voteDateItemView2, "binding.addDateItemView");
                        if (((VoteDetailActivity) this.target) != null) {
                            voteDateItemView2.resetInput();
                        } else {
                            throw null;
                        }
                    }
                }
                return;
            }
            // Posts a Vote dialog event carrying the team and vote sequence to the view model's
            // dialogEvent.
            case 7: {
                VoteDetailViewModel viewModel4 = ((VoteDetailActivity) this.target).getViewModel();
                SingleEventLiveData<VoteDetailActivity.DialogEvent> singleEventLiveData = viewModel4.dialogEvent;
                Object detail = viewModel4.voteDetail.getValue();
                // The detail must be loaded; throwNpe throws, so the following throw is never
                // reached.
                if (detail == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long j = ((VoteDataMapper.VoteDetail) detail).getTeam();
                Object detail2 = viewModel4.voteDetail.getValue();
                // The same null rule applies to the second read.
                if (detail2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long voteSeq = ((VoteDataMapper.VoteDetail) detail2).getVoteSeq();
                singleEventLiveData.setValue(new VoteDetailActivity.DialogEvent.Vote(j, voteSeq));
                return;
            }
            // Sends the picked items as a vote; with nothing picked it only sets Idle and makes no
            // request.
            case 8: {
                List pickItemSeqList = ((VoteDetailActivity) this.target).getPickItemSeqList();
                // getPickItemSeqList must not return null, since size is called on it directly.
                if (pickItemSeqList.size() > 0) {
                    VoteDetailViewModel viewModel5 = ((VoteDetailActivity) this.target).getViewModel();
                    if (viewModel5 == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(pickItemSeqList, "pickItemSeqList");
                    VoteRepository voteRepository2 = viewModel5.voteRepository;
                    VoteDataMapper.VoteDetail value7 = viewModel5.voteDetail.getValue();
                    // A missing detail sends voteSeq 0 rather than stopping the request.
                    long j3 = value7 != null ? value7.getVoteSeq() : 0L;
                    if (voteRepository2 == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(pickItemSeqList, "pickItemSeqList");
                    // The request is built from voteSeq and the picked ids in list order.
                    Single<VotePickResponse> pickVote = voteRepository2.restApi.restApi.pickVote(new PickVoteRequest(j3, pickItemSeqList));
                    Intrinsics.checkNotNullExpressionValue(pickVote, "restApi.pickVote(voteSeq, pickItemSeqList)");
                    // Network work runs on the io scheduler and results are observed on the main
                    // thread. The kind 0 handler runs on success before the kind 1 subscriber, and
                    // errors go to ErrorLogger.
                    Disposable subscribe = pickVote.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(new RxResultHandler<>(0, viewModel5))
                            .subscribe(new RxResultHandler<>(1, viewModel5), ErrorLogger.INSTANCE);
                    // Registered with the view model's disposables, so it can be disposed along
                    // with its other subscriptions.
                    viewModel5.disposables.add(subscribe);
                } else {
                    ((VoteDetailActivity) this.target).getViewModel().uiState.setValue(UiState.Idle.INSTANCE);
                }
                return;
            }
            // Kinds outside 0 to 8 throw NullPointerException.
            default:
                throw null;
        }
    }
}
