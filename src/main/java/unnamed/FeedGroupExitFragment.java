/*
 * Lets the user leave a feed group from the group settings screen, which must be a
 * FeedGroupSettingMainActivity because the code casts its host to that type. A tap on the exit
 * button asks viewModel for the group's exit condition, and showExitDialog picks one of five
 * dialogs from it. When an exit is confirmed, leaveGroup asks viewModel to leave the group and, on
 * success, onExitSucceeded shows a snackbar, records the group as deleted, closes the feed and
 * timeline screens, posts a detach event and finishes the host. showExitDialog stores
 * exitCondition, and onExitSucceeded later reads it, so a dialog must be shown before any exit
 * runs. Every subscription goes into disposables, and onDestroyView clears them.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupExitCondition;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedGroupExitFragment extends Fragment implements MainViewActivity.BackPressHandler, View.OnClickListener {
	public TeamUpApiClient viewModel = TeamUpApiClient.instance;
	public FeedGroupInfo feedGroupInfo;
	public FeedGroupExitCondition exitCondition;
	public TextView exitButton;
	public LoadingDialog loadingDialog;
	public ActionBar actionBar;
	public EventHub feedRepository;
	public CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Construction fails with a NullPointerException when EventHub.instance is null, because
	 * Intrinsics.throwNpe throws and the following throw null is never reached.
	 */
	public FeedGroupExitFragment() {
		feedRepository = EventHub.instance;
		if(feedRepository == null) {
			Intrinsics.throwNpe();
			throw null;
		}
	}

	/**
	 * A static helper that works on the given fragment. It replaces owner.loadingDialog, so
	 * onDestroyView dismisses this newest dialog.
	 */
	public static void leaveGroup(FeedGroupExitFragment owner, long seq) {
		owner.loadingDialog = new LoadingDialog(owner.getActivity());
		owner.loadingDialog.show("", owner.getString(R.string.please_wait));
		// Failures show a message, and onExitSucceeded runs only on success.
		Disposable disposable = owner.viewModel.exitFeedGroup(seq)
				.compose(SchedulerProvider.completableTransformer)
				.doFinally(() -> owner.loadingDialog.dismiss())
				.subscribe(() -> owner.onExitSucceeded(), e -> {
					e.printStackTrace();
					SnackbarUtils.makeSnackbarText((AppCompatActivity) owner.requireActivity(), owner.getString(R.string.occur_error), -1).show();
				});
		// Adding the subscription to owner.disposables lets onDestroyView cancel a pending exit
		// request.
		owner.disposables.add(disposable);
	}

	@Override
	public boolean consumeBackPress() {
		// Unregisters this fragment only if the activity still holds it, so another handler set
		// since then is left in place. It returns true in every case.
		FeedGroupSettingMainActivity activity = (FeedGroupSettingMainActivity) this.getActivity();
		if(activity.parentCallback == this) {
			activity.parentCallback = null;
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.exitButton = getView().findViewById(R.id.setting_exit_group_exitBtnLayout);
		this.exitButton.setOnClickListener(this);

		// The subtitle shows the group name from the arguments read in onCreate, so onCreate must
		// have stored feedGroupInfo first.
		this.actionBar = ((FeedGroupSettingMainActivity) this.getActivity()).getSupportActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setTitle(this.getString(R.string.exit_board));
		if(FeatureFlags.teamCheck.useHighlightedSubtitle()) {
			SpannableString text = new SpannableString(this.feedGroupInfo.groupName);
			ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(this.getActivity(), R.color._00B050));
			// The span runs from 0 to text.length(), so the colour covers the whole group name.
			text.setSpan(fcs, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			this.actionBar.setSubtitle(text);
		}else{
			this.actionBar.setSubtitle(this.feedGroupInfo.groupName);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posting the registration defers it until the current message on this thread's looper has
		// been handled, rather than doing it inside onResume.
		new Handler().post(() -> {
			((FeedGroupSettingMainActivity) getActivity()).setParentCallback(this);
		});
	}

	@Override
	public void onClick(View v) {
		this.loadingDialog = new LoadingDialog(this.getActivity());
		this.loadingDialog.show("", getString(R.string.please_wait));
		// The loading dialog is dismissed in doFinally, so it closes on success and on error.
		// Results are delivered on the main thread because showExitDialog builds dialogs.
		Disposable disposable = this.viewModel.getFeedGroupExitCondition(this.feedGroupInfo.feedGroupId)
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> loadingDialog.dismiss())
				.subscribe(this::showExitDialog, ErrorConsumer4.INSTANCE);
		disposables.add(disposable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold a parcelable under "FeedGroupInfo". Without it, feedGroupInfo is
		// null and onActivityCreated fails when it reads groupName.
		this.feedGroupInfo = this.getArguments().getParcelable("FeedGroupInfo");
		this.setHasOptionsMenu(true);
		// A retained instance keeps feedGroupInfo and exitCondition across configuration changes,
		// because onCreate does not run again for the same instance.
		this.setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing disposables cancels pending requests so that no callback touches the view or
		// activity after the view is gone.
		this.disposables.clear();
		if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			// Even after handling the up button, the method returns the superclass result rather
			// than true.
			this.getActivity().onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_exit_group, container, false);
		return view;
	}

	/**
	 * This reads exitCondition, which only showExitDialog sets. A group that was alone gets the
	 * board-deleted message, and any other group gets the general completion message.
	 */
	public void onExitSucceeded() throws Exception {
		if(this.exitCondition.alone == 1){
			SnackbarUtils.makeSnackbarText((AppCompatActivity)this.requireActivity(), this.getString(R.string.complete_delete_board), -1).show();
		}else{
			SnackbarUtils.makeSnackbarText((AppCompatActivity)this.requireActivity(), this.getString(R.string.complete_process), -1).show();
		}
		AppSettings.instance.setDeletedBoardSeq(this.feedGroupInfo.feedGroupId);
		Activity feedActivity = FeedActivity.currentActivity;
		// Related screens are closed only if they are open. Their static references are null
		// otherwise.
		if(feedActivity != null) feedActivity.finish();
		TimeLineGroupMainActivity timeLineActivity = TimeLineGroupMainActivity.instance;
		if(timeLineActivity != null) timeLineActivity.finish();
		// The detach event carries both the team and group ids, and the host activity is finished
		// last.
		this.feedRepository.handleEvent(EventInfo.createFeedGroupDetach(this.feedGroupInfo.teamId, this.feedGroupInfo.feedGroupId));
		this.getActivity().finish();
	}

	/**
	 * The order of the checks decides the dialog. For example, with alone = 1 and
	 * subManagerAvailable = 1 the delete dialog wins. Only the first and third branches and the
	 * final else offer a confirming listener, and the others are notices only.
	 */
	public void showExitDialog(FeedGroupExitCondition data) throws Exception {
		this.exitCondition = data;
		if(data.alone == 1) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
			builder.setTitle(R.string.dialog_group_exit_and_delete);
			builder.setPositiveButton(android.R.string.yes, new ExitAndDeleteListener(this));
			builder.setNegativeButton(android.R.string.no, null);
			builder.show();
		}else if(data.subManagerAvailable == 1) {
			// 새 관리자를 지정해야 하는 경우 안내만 한다.
			AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
			builder.setTitle(R.string.dialog_group_exit_designate_new_admin);
			builder.setPositiveButton(android.R.string.yes, null);
			builder.show();
		}else if (data.subManagerState == 2){
			// 관리자 권한을 포기하고 나가는 경우
			AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
			builder.setTitle(R.string.dialog_group_exit_admin_giveup);
			builder.setPositiveButton(android.R.string.yes, new ExitAdminGiveUpListener(this));
			builder.setNegativeButton(android.R.string.no, null);
			builder.show();
		}else if(this.feedGroupInfo.isFrozen == 1){
			// 나갈 수 없는 보드인 경우 안내 팝업만 띄운다.
			AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
			builder.setTitle(R.string.exit_funit_feed_group_title);
			builder.setMessage(R.string.exit_funit_feed_group_detail);
			builder.show();
		} else {
			// 보드에서 그냥 아무 문제 없이 나갈 수 있는 경우에는 일반 팝업을 노출한다.
			AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
			builder.setTitle(R.string.dialog_group_exit);
			builder.setPositiveButton(android.R.string.yes, new ExitConfirmListener(this));
			builder.setNegativeButton(android.R.string.no, null);
			builder.show();
		}
	}
}
