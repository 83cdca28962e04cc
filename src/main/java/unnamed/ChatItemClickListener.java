/*
 * Click listener for vote messages in chat. Kind 0 forwards the sender's user index to
 * onProfileClick, and kind 1 opens the vote detail screen for the message's vote sequence.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.peltavex.teamup.ui.chat.ChatActivity;
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;

public final class ChatItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChatItemViewHolder holder = (ChatItemViewHolder) this.owner;
                NaviVoteMessage message = (NaviVoteMessage) this.payload;
                ((ChatActivity.MessageEventListener) holder.listener).onProfileClick(message.userIndex);
                return;
            case 1:
                ChatItemViewHolder holder2 = (ChatItemViewHolder) this.owner;
                NaviVoteMessage message2 = (NaviVoteMessage) this.payload;
                // Reads the ChatActivity from the holder's listener, which lets the activity
                // itself launch the screen.
                ChatActivity activity =
                        ((ChatActivity.MessageEventListener) holder2.listener).activity;
                Intent it = VoteDetailActivity.Companion.createIntent(activity, message2.voteSequence);
                // Request code 80 is the code ChatActivity receives in its result callback when
                // the vote detail screen returns a result.
                activity.startActivityForResult(it, 80);
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    public ChatItemClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
