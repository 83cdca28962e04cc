/*
 * Drives the bottom bar of the note-posting screen: the attach buttons, a style board with text
 * size and colour popups, and the height the bar takes up. The init block paints each colour
 * swatch, draws the current state and wires every tap to PostBottomListener. Taps only report to
 * the listener, and none of them change styleState or any view. The class only reads styleState.
 * Callers change it and then call updateStyleViews to redraw the selections, alphas and attachment
 * badges. Popup and board visibility changes go through togglePopups or hidePopups, and each one
 * ends in updateBottomBoards, which reports the new layout to the listener.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.vote.pre.PreVoteView

class NotePostBottomBar(
    val activity: NotePostActivity,
    val bottomListener: PostBottomListener,
    val focusView: EditText
): PostInputBase(activity) {

    override val fileLayout: View = activity.findViewById(R.id.postBottomFileLayout)
    override val keyboardButton: ImageView = activity.findViewById(R.id.postKeyboardView)
    /**
     * The input view is the EditText passed in as focusView, not one looked up in the activity
     * layout.
     */
    override val inputView: EditText = focusView
    val timePickerButton: ImageButton = activity.findViewById(R.id.openTimePickerView)

    var keyboardState = KeyboardVisibility.HIDDEN

    /**
     * Holds the style and attachment state. In this class, updateStyleViews and
     * updateHasAttachments read it, and nothing writes to it.
     */
    val styleState = PostStyleState()
    /**
     * Links each TextSize to its swatch. It serves both click routing in init and alpha
     * highlighting in updateStyleViews.
     */
    val fontSizeViews: Map<TextSize, ImageView> = listOf(
        TextSize.SMALL to activity.findViewById<ImageView>(R.id.postTextSizeSmall),
        TextSize.NORMAL to activity.findViewById<ImageView>(R.id.postTextSizeNormal),
        TextSize.LARGE to activity.findViewById<ImageView>(R.id.postTextSizeLarge),
        TextSize.BIG to activity.findViewById<ImageView>(R.id.posttextSizeBig),
    ).toMap()

    /**
     * Links each of the ten NoteColor values to its swatch view. It is used for painting, click
     * routing and tint updates.
     */
    val fontColorViews: Map<NoteColor, ImageView> = listOf(
        NoteColor.BLACK to activity.findViewById<ImageView>(R.id.postTextColorBlack),
        NoteColor.GRAY to activity.findViewById<ImageView>(R.id.postTextColorGray),
        NoteColor.RED to activity.findViewById<ImageView>(R.id.postTextColorRed),
        NoteColor.ORANGE to activity.findViewById<ImageView>(R.id.postTextColorOrange),
        NoteColor.YELLOW to activity.findViewById<ImageView>(R.id.postTextColorYellow),
        NoteColor.YELLOWISH_GREEN to activity.findViewById<ImageView>(R.id.postTextColorYellowishGreen),
        NoteColor.GREEN to activity.findViewById<ImageView>(R.id.postTextColorGreen),
        NoteColor.SKY to activity.findViewById<ImageView>(R.id.postTextColorSky),
        NoteColor.BLUE to activity.findViewById<ImageView>(R.id.postTextColorBlue),
        NoteColor.PURPLE to activity.findViewById<ImageView>(R.id.postTextColorPurple)
    ).toMap()

    /**
     * Alpha for the swatch matching styleState.fontSize; the others get unselectedAlpha, so they
     * show at half opacity.
     */
    val selectedAlpha = 1f
    val unselectedAlpha = 0.5f
    init {
        with (activity) {
            // Paints each swatch background in its own colour. Only ShapeDrawable,
            // GradientDrawable and ColorDrawable backgrounds are painted; any other background
            // keeps its layout colour.
            fontColorViews.forEach { (color, view) ->
                // 色を設定
                when (val bg = view.background) {
                    is ShapeDrawable -> bg.paint.color = color.color
                    is GradientDrawable -> bg.setColor(color.color)
                    is ColorDrawable -> bg.color = color.color
                }
            }
            findViewById<ImageView>(R.id.postBottomStyleColorChange).apply {
                imageTintList = ColorStateList.valueOf(styleState.fontColor.color)
            }
            // This runs with notification on, so the listener already gets onStyleChanged with the
            // initial state while the bar is still being constructed.
            updateStyleViews(true)

            findViewById<ImageView>(R.id.postImageAttachView).setOnClickListener {
                bottomListener.onImageAttachClicked()
            }
            findViewById<ImageView>(R.id.postVideoAttachView).setOnClickListener {
                bottomListener.onVideoAttachClicked()
            }
            findViewById<ImageView>(R.id.postFileAttachView).setOnClickListener {
                bottomListener.onFileAttachClicked()
            }
            // The remain and remove buttons of the vote preview only forward the tap. Any change
            // to the vote state is left to the listener.
            findViewById<PreVoteView>(R.id.preVoteView).binding.remainButton.setOnClickListener {
                bottomListener.onVoteNoChangeRemainClicked()
            }
            findViewById<PreVoteView>(R.id.preVoteView).binding.removeButton.setOnClickListener {
                bottomListener.onVoteNoChangeRemoveClicked()
            }
            findViewById<ImageView>(R.id.postEnterStyle).setOnClickListener {
                bottomListener.onBottomStyleClicked()
            }
            findViewById<ImageView>(R.id.postVote).setOnClickListener {
                bottomListener.onVoteClicked()
            }
            findViewById<ImageView>(R.id.postBottomStyleTextSizeChange).setOnClickListener {
                bottomListener.onFontSizePopupToggled()
            }
            findViewById<ImageView>(R.id.postBottomStyleColorChange).setOnClickListener {
                bottomListener.onFontColorPopupToggled()
            }
            findViewById<ImageView>(R.id.postBottomStyleBoldView).setOnClickListener {
                bottomListener.onFontBoldClicked()
            }
            findViewById<ImageView>(R.id.postBottomStyleUnderLineView).setOnClickListener {
                bottomListener.onFontUnderlineClicked()
            }
            findViewById<ImageView>(R.id.postBottomStyleCancelLine).setOnClickListener {
                bottomListener.onFontStrikeThroughClicked()
            }
            findViewById<ImageButton>(R.id.postBottomStyleClose).setOnClickListener {
                bottomListener.onCloseClicked()
            }
            findViewById<TextView>(R.id.postBottomStyleRemoveStyle).setOnClickListener {
                bottomListener.onRemoveStyleClicked()
            }
            // A size tap only reports the size. The swatch alpha changes after the caller updates
            // styleState and calls updateStyleViews.
            fontSizeViews.forEach { (size, view) ->
                view.setOnClickListener {
                    bottomListener.onTextSizeSelected(size)
                }
            }
            // A colour tap only reports the colour. The tint of the colour button follows later
            // through updateStyleViews.
            fontColorViews.forEach { (color, view) ->
                view.setOnClickListener {
                    bottomListener.onTextColorSelected(color)
                }
            }
            timePickerButton.setOnClickListener {
                bottomListener.onTimePickerButtonClicked()
            }
        }
    }

    // 表示・非表示を切り替える
    fun toggleVisibility(view: View) {
        // A visible view becomes GONE, while an INVISIBLE or GONE view becomes VISIBLE.
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * The result depends only on the keyboard and file states, and a shown keyboard takes
     * priority. With the keyboard shown and a file attached it returns shownHeight, and with the
     * keyboard hidden and nothing attached it returns 0.
     */
    override fun getBottomHeight(
        keyboardState: KeyboardState,
        fileState: FileState,
        screen: ScreenState,
        hasAttachments: Boolean
    ): Int {
        return if (keyboardState == KeyboardState.SHOWN) {
            shownHeight
        } else if (fileState == FileState.ATTACHED) {
            attachedHeight
        } else {
            0
        }
    }

    /**
     * Redraws every style and attachment indicator from styleState. If notifyListener is true it
     * then reports the state through onStyleChanged. Passing false redraws without calling the
     * listener.
     */
    fun updateStyleViews(notifyListener: Boolean = true) {
        with(activity) {
            findViewById<ImageView>(R.id.postEnterStyle).apply {
                val size = styleState.fontSize
                val color = styleState.fontColor
                val bold = styleState.bold
                val underline = styleState.underline
                val strikeThrough = styleState.strikeThrough
                // The style button is selected whenever any style differs from the default. SMALL
                // in black is selected, while NORMAL in black with no bold, underline or
                // strike-through is not. A size of 0 or a colour value of 0 never counts as a
                // change.
                isSelected = (size.size > 0 && size != TextSize.NORMAL)
                        || (color.color != 0 && color != NoteColor.BLACK)
                        || bold
                        || underline
                        || strikeThrough
            }
            findViewById<ImageView>(R.id.postBottomStyleBoldView).apply {
                isSelected = styleState.bold
            }
            findViewById<ImageView>(R.id.postBottomStyleUnderLineView).apply {
                isSelected = styleState.underline
            }
            findViewById<ImageView>(R.id.postBottomStyleCancelLine).apply {
                isSelected = styleState.strikeThrough
            }
            fontSizeViews.forEach { (size, view) ->
                view.alpha = if (styleState.fontSize == size) {
                    selectedAlpha
                } else {
                    unselectedAlpha
                }
                // Applies only outside special teams. The button is selected when fontSize is not
                // NORMAL and is set again on each pass with the same value.
                if (!FeatureFlags.teamCheck.isSpecialTeam) {
                    findViewById<ImageView>(R.id.postBottomStyleTextSizeChange).apply {
                        isSelected = styleState.fontSize != TextSize.NORMAL
                    }
                }
            }
            // The colour button tint always shows the current font colour, so the button previews
            // it.
            fontColorViews.forEach { (color, view) ->
                findViewById<ImageView>(R.id.postBottomStyleColorChange).apply {
                    imageTintList = ColorStateList.valueOf(styleState.fontColor.color)
                }
            }

            findViewById<ImageView>(R.id.postImageAttachView).apply {
                isSelected = styleState.imageCount > 0
            }
            // The image badge shows only for a positive count, so imageCount 3 shows "3". At zero
            // the text resets to "0" and the badge is hidden, and the video and file badges below
            // follow the same rule.
            findViewById<TextView>(R.id.postImageAttachCountView).apply {
                if (styleState.imageCount > 0) {
                    visibility = View.VISIBLE
                    text = styleState.imageCount.toString()
                } else {
                    visibility = View.GONE
                    text = "0"
                }
            }
            findViewById<ImageView>(R.id.postVideoAttachView).apply {
                isSelected = styleState.videoCount > 0
            }
            findViewById<TextView>(R.id.postVideoAttachCountView).apply {
                if (styleState.videoCount > 0) {
                    visibility = View.VISIBLE
                    text = styleState.videoCount.toString()
                } else {
                    visibility = View.GONE
                    text = "0"
                }
            }
            findViewById<ImageView>(R.id.postFileAttachView).apply {
                isSelected = styleState.fileCount > 0
            }
            findViewById<TextView>(R.id.postFileAttachCountView).apply {
                if (styleState.fileCount > 0) {
                    visibility = View.VISIBLE
                    text = styleState.fileCount.toString()
                } else {
                    visibility = View.GONE
                    text = "0"
                }
            }
            if (notifyListener) {
                bottomListener.onStyleChanged(styleState)
            }
        }
    }

    // 開いているポップアップを閉じる
    // ポップアップを閉じた → true
    // ポップアップを閉じなかった → false
    fun togglePopups(): Boolean {
        // Closes only one layer per call, checking the colour popup first, then the size popup,
        // then the style board. With all three open, three calls close them in that order, and a
        // fourth call returns false.
        with (activity) {
            if (findViewById<HorizontalScrollView>(R.id.postTextColorPopup).visibility == View.VISIBLE) {
                findViewById<HorizontalScrollView>(R.id.postTextColorPopup).visibility = View.GONE
                updateBottomBoards()
                return true
            } else if (findViewById<LinearLayout>(R.id.postTextSizePopup).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.postTextSizePopup).visibility = View.GONE
                updateBottomBoards()
                return true
            } else if (findViewById<ConstraintLayout>(R.id.postBottomStyleBoard).visibility == View.VISIBLE) {
                // Closing the style board brings the attach board back in its place.
                findViewById<ConstraintLayout>(R.id.postBottomAttachBoard).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.postBottomStyleBoard).visibility = View.GONE
                updateBottomBoards()
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Resets the bar to the attach board and hides both popups and the postEnterStyle button. It
     * always reports the new layout to the listener, even when nothing was open.
     */
    fun hidePopups() {
        with (activity) {
            findViewById<ImageView>(R.id.postEnterStyle).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.postTextColorPopup).visibility = View.GONE
            findViewById<LinearLayout>(R.id.postTextSizePopup).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.postBottomAttachBoard).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.postBottomStyleBoard).visibility = View.GONE
            updateBottomBoards()
        }
    }

    fun updateBottomBoards() {
        with (activity) {
            // Reports three flags in a fixed order: style board visible, colour popup visible,
            // size popup visible.
            bottomListener.onBottomBoardsChanged(
                findViewById<ConstraintLayout>(R.id.postBottomStyleBoard).visibility == View.VISIBLE,
                findViewById<HorizontalScrollView>(R.id.postTextColorPopup).visibility == View.VISIBLE,
                findViewById<LinearLayout>(R.id.postTextSizePopup).visibility == View.VISIBLE,
            )
        }
    }

    fun updateHasAttachments() {
        val state = styleState
        // True when any attachment count is positive or a vote exists. For example, zero images,
        // videos and files with hasVote set still counts as having attachments.
        super.setHasAttachments(state.imageCount + state.videoCount + state.fileCount > 0 || state.hasVote)
    }

    /**
     * Distinct from the KeyboardState type that getBottomHeight takes.
     */
    enum class KeyboardVisibility {
        SHOWN,
        HIDDEN,
    }
}
