package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.ParentInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.UserGroupInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.rnc.R

/**
 * Adapter for the organization picker. It implements PositionListener itself so view holders can
 * call onPositionSet on the adapter, which forwards to listener. While listener is null, every
 * click is dropped.
 */
class OrganizationSelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PositionListener {

    var listener: PositionListener? = null
    var items = listOf<OrganizationElement>()
    /**
     * User IDs in this set take precedence over selectedItems. Their rows turn grey, their
     * checkbox is unchecked, and its container is disabled so it takes no clicks.
     */
    var selectedIds = setOf<Long>()
    /**
     * The checked state of user, department and user-group rows comes from membership in this set.
     * Each lookup uses a fresh ItemKey built from the bound element.
     */
    var selectedItems = setOf<ItemKey>()
    /**
     * Any non-empty value highlights matches in user and department names and turns on the
     * department path line.
     */
    var searchText: String = ""
    /**
     * This only hides the checkbox on department and user-group rows; user rows always keep
     * theirs.
     */
    var checkable = true

    private fun hasSearchText() = searchText.length > 0

    enum class ViewType {
        TEAM,
        GROUP,
        PARENT,
        USER,
        DEPARTMENT,
        USER_GROUP;

        companion object
    }

    override fun onPositionSet(position: Int) {
        listener?.onPositionSet(position)
    }

    override fun onPositionUpdated(position: Int) {
        listener?.onPositionUpdated(position)
    }

    override fun onPositionCleared(position: Int) {
        listener?.onPositionCleared(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TeamInfo -> ViewType.TEAM.ordinal
            is ParentInfo -> ViewType.PARENT.ordinal
            is GroupRow -> ViewType.GROUP.ordinal
            is UserInfo -> ViewType.USER.ordinal
            is DepartmentInfo -> ViewType.DEPARTMENT.ordinal
            is UserGroupInfo -> ViewType.USER_GROUP.ordinal
            else -> TODO()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // GROUP builds the expandable team row and DEPARTMENT builds GroupViewHolder; the enum
        // names and holder names do not match one to one.
        return when (ViewType.values().first { it.ordinal == viewType }) {
            ViewType.TEAM -> TeamViewHolder(parent)
            ViewType.GROUP -> ExpandableTeamViewHolder(parent)
            ViewType.PARENT -> ParentViewHolder(parent)
            ViewType.USER -> UserViewHolder(parent)
            ViewType.DEPARTMENT -> GroupViewHolder(parent)
            ViewType.USER_GROUP -> UserGroupViewHolder(parent)
        }
    }

    /**
     * Every holder created in onCreateViewHolder extends BaseViewHolder, so this cast holds for
     * all view types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position])
    }

    /**
     * Replaces the list without notifying the RecyclerView; the caller must call a notify method
     * afterwards or stale rows stay on screen.
     */
    fun setUserList(userList: List<OrganizationElement>) {
            items =  userList
    }

    abstract inner class BaseViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {
        init {
            // 항목을 클릭하면 해당 위치를 리스너에 알림
            itemView.setOnClickListener {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed, and that value is passed on unchanged.
                listener?.onPositionUpdated(adapterPosition)
            }
        }

        abstract fun bind(organizationElement: OrganizationElement)

    }

    inner class TeamViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.organization_team_item) {
        override fun bind(organizationElement: OrganizationElement) {
            val team = organizationElement as TeamInfo
            itemView.findViewById<TextView>(R.id.organization_team_item_name).text = team.name
            itemView.findViewById<View>(R.id.organization_team_item_divider).visibility = View.VISIBLE
        }
    }

    /**
     * Reuses the team layout but hides the plain container and the fold icon, so the row shows
     * only the group name.
     */
    inner class ExpandableTeamViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.organization_team_item) {
        override fun bind(organizationElement: OrganizationElement) {
            val groupRow = organizationElement as GroupRow
            itemView.findViewById<LinearLayout>(R.id.organization_team_item_container).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.organization_team_item_expandable_container)
                .visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.organization_team_item_expandable_fold_icon)
                .visibility = View.GONE
            itemView.findViewById<TextView>(R.id.organization_team_item_expandable_teamname).text =
                groupRow.groupName

        }
    }

    inner class ParentViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.organization_parent_item) {
        override fun bind(organizationElement: OrganizationElement) {
            val parent = organizationElement as ParentInfo
            // Index -1 formats the app name instead of parent.name; 0 and every other index format
            // parent.name the same way.
            when (parent.index) {
                -1L -> {
                    itemView.findViewById<TextView>(R.id.organization_parent_item_name).text =
                        String.format(
                            itemView.context.getString(R.string.go_to_parent_node),
                            itemView.context.getString(R.string.app_name)
                        )
                }
                0L -> {
                    itemView.findViewById<TextView>(R.id.organization_parent_item_name).text =
                        String.format(
                            itemView.context.getString(R.string.go_to_parent_node),
                            parent.name
                        )
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.organization_parent_item_name).text =
                        String.format(
                            itemView.context.getString(R.string.go_to_parent_node),
                            parent.name
                        )
                }
            }
            itemView.findViewById<View>(R.id.organization_parent_item_divider).visibility = View.VISIBLE
        }
    }

    // 사용자 선택 목록
    inner class UserViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.user_list_select_useritem) {

        /**
         * Set once per holder, since ellipsize does not change between bindings.
         */
        init {
            // TextView의 ellipsize 속성을 설정하여 텍스트가 길어질 경우 중간을 생략하도록 처리
            itemView.findViewById<TextView>(R.id.user_list_select_user_item_department).apply {
                ellipsize = TextUtils.TruncateAt.MIDDLE
            }
        }

        /*프로필 이미지 계산관련 속성*/
        val avatarSize = ViewUtils.dpToPx(itemView.context, 40) // Avatar 크기
        val nameMaxWidth = 72 // 고정 여백 너비(dp)
        /**
         * These sizes are fixed per holder in pixels. At density 3, the 72 dp reserve is 216 px,
         * the 40 dp avatar is 120 px and the 20 dp padding is 60 px.
         */
        val departmentReservedWidth = ViewUtils.dpToPx(itemView.context, nameMaxWidth)
        val profileImagePadding = ViewUtils.dpToPx(itemView.context, 20)

        // 메서드 : 텍스트의 길이를 측정
        private fun measureTextWidth(text: String, paint: Paint): Int {
            // Empty text has no bounds, so a width of zero is returned straight away.
            if (TextUtils.isEmpty(text)) return 0
            val bounds = Rect()
            // getTextBounds measures the drawn glyph box, which can be slightly narrower than the
            // advance width the TextView lays out.
            paint.getTextBounds(text, 0, text.length, bounds)
            return bounds.width()
        }

        // 사용자 항목 바인딩
        @SuppressLint("SetTextI18n")
        override fun bind(organizationElement: OrganizationElement) {
            val user = organizationElement as UserInfo // UserInfo 클래스 캐스팅
            val jobTextView = itemView.findViewById<TextView>(R.id.user_list_select_user_item_position) // 직무에 대한 layout_weight 를 계산하기 위한 textview
            val params = jobTextView.layoutParams

            // 직함과 직책이 등록되어있으면 직무에 대한 레이아웃 가중치를 계산
            if (user.jobType != null && user.jobPosition != null) {

                val name = user.name
                val job = TextPathUtils.joinPath(user.jobType, user.jobPosition)
                // itemView.width is zero until the row has been laid out once. Example at density
                // 3 with a 1080 px row and a 200 px name: 1080 - 216 - 120 - 200 - 60 = 484 px
                // remain. A 300 px job text uses WRAP_CONTENT, while a job text of 484 px or more
                // is capped at 484 px.
                val totalWidth = itemView.width
                val nameWidth = measureTextWidth(name, itemView.findViewById<TextView>(R.id.user_list_select_user_item_name).paint)
                val jobWidth = measureTextWidth(job, jobTextView.paint)
                // 전체 너비에서 고정 여백, 아바타 크기, 이름 너비, 프로필 여백을 뺀 값
                val computedWeight = totalWidth - departmentReservedWidth - avatarSize - nameWidth - profileImagePadding
                // 직무 텍스트가 남은 너비보다 작으면 WRAP_CONTENT, 아니면 남은 너비로 제한
                params.width = if (totalWidth == 0 || jobWidth < computedWeight) RelativeLayout.LayoutParams.WRAP_CONTENT else computedWeight
            } else {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            }
            // When jobType or jobPosition is null, the width goes back to WRAP_CONTENT so a
            // recycled row does not keep an earlier cap.
            jobTextView.layoutParams = params

            // 프로필 이미지 표시
            if (user.isActive() && !TextUtils.isEmpty(user.profileImage)) {
                // Only active users with a non-empty image get a photo, requested at scale 400.
                // Everyone else gets the default thumbnail.
                itemView.findViewById<JRCircleImageView>(R.id.user_list_select_user_item_profile)
                        .loadImage(user.getScaledProfileImage(400), R.drawable.colleague_thumb_default)
            } else {
                // Loading an empty string still resets the image, so a recycled row does not keep
                // the previous user's photo.
                itemView.findViewById<JRCircleImageView>(R.id.user_list_select_user_item_profile)
                        .loadImage("", R.drawable.colleague_thumb_default)
            }

            // 주석: itemView의 user_list_select_user_item_profile_container 클릭 이벤트 처리

            itemView.findViewById<LinearLayout>(R.id.user_list_select_user_item_profile_container).apply {
                // Tapping the avatar reports onPositionCleared. This is separate from the checkbox
                // container, which reports onPositionSet.
                setOnClickListener {
                    listener?.onPositionCleared(adapterPosition)
                }
            }

            if (hasSearchText()) {
                // 주석: 검색어가 있으면 검색어를 강조하여 표시
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_name).text =
                    ViewUtils.highlightText(itemView.context, user.name, searchText)
            } else {
                // 주석: 검색어가 없으면 사용자 이름을 일반 텍스트로 표시
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_name).text = user.name
            }
            // 주석: 직무 타입과 직무 포지션이 모두 비어 있는지 확인
            val emptyPosition =
                TextUtils.isEmpty(user.jobType) && TextUtils.isEmpty(user.jobPosition)


            // 주석: 사용자가 활성화 상태인지, 직무 타입 또는 직무 포지션이 비어 있는지 확인
            if (user.isActive() && !emptyPosition) {
                // 주석: 직무 포지션 텍스트뷰를 보이게 함
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_position).visibility = View.VISIBLE
                // 주석: 직무 타입과 직무 포지션을 합친 텍스트를 설정
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_position).text =
                    TextPathUtils.joinPath(user.jobType, user.jobPosition)
            } else {
                // 주석: 직무 포지션 텍스트뷰를 숨김
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_position).visibility = View.GONE
            }

            // 주석: 사용자의 부서 경로가 있으면 표시하고, 없으면 숨김

            val dept = user.department
            if (dept != null && dept.fullPath.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_department).text =
                    dept.fullPath
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_department)
                    .visibility = View.VISIBLE
            } else {
                // The text is cleared as well as hidden, so a recycled row carries no old path.
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_department).text =
                    ""
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_department)
                    .visibility = View.GONE
            }

            // 주석: 사용자 ID가 선택된 사용자 목록에 있는지 확인
            if (selectedIds.contains(user.userId)) {
                // 주석: 선택된 사용자의 배경색 설정
                itemView.setBackgroundColor(ColorUtils.getColor(itemView.resources, R.color._EEEEEE))

                // 주석: 체크박스 컨테이너 비활성화
                itemView.findViewById<LinearLayout>(R.id.user_list_select_user_item_check_container).isEnabled =
                    false
                // 주석: 체크박스 아이콘 체크 해제
                itemView.findViewById<CheckBox>(R.id.user_list_select_user_item_check_icon).isChecked =
                    false
            } else {
                // 주석: 선택되지 않은 사용자의 배경색을 기본값으로 설정
                itemView.setBackgroundColor(Color.WHITE)

                // 주석: 사용자를 기반으로 선택 모델 생성
                val selModel = ItemKey.UserKey(user)
                // 주석: itemView의 user_list_select_user_item_check_icon CheckBox 체크 상태를 selectedItems에 포함 여부에 따라 설정
                itemView.findViewById<CheckBox>(R.id.user_list_select_user_item_check_icon).isChecked =
                    selectedItems.contains(selModel)
                // 주석: itemView의 user_list_select_user_item_check_container LinearLayout 활성화 상태 설정
                itemView.findViewById<LinearLayout>(R.id.user_list_select_user_item_check_container).isEnabled =
                    true
                // 주석: itemView의 user_list_select_user_item_check_container LinearLayout 클릭 리스너 설정
                itemView.findViewById<LinearLayout>(R.id.user_list_select_user_item_check_container)
                    .setOnClickListener {
                        // 주석: 클릭 시 onPositionSet 로직 처리
                        onPositionSet(adapterPosition)
                    }
            }

            // 주석: 사용자 상태 텍스트뷰
            if (user.isActive() && !TextUtils.isEmpty(user.userStatus)) {
                // 주석: itemView의 user_list_select_user_item_userstatus 텍스트뷰 표시
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_userstatus).visibility = View.VISIBLE
                // 주석: itemView의 user_list_select_user_item_userstatus 텍스트뷰에 userStatus 값 설정
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_userstatus).text =
                    user.userStatus
            } else {
                // 주석: itemView의 user_list_select_user_item_userstatus 텍스트뷰 숨김
                itemView.findViewById<TextView>(R.id.user_list_select_user_item_userstatus).visibility = View.GONE
            }
        }
    }

    // 그룹(부서) 선택 목록
    inner class GroupViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.user_list_select_groupitem) {
        init {
            itemView.findViewById<TextView>(R.id.user_list_select_group_item_department).apply {
                ellipsize = TextUtils.TruncateAt.MIDDLE
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(organizationElement: OrganizationElement) {
            val department = organizationElement as DepartmentInfo

            if (hasSearchText()) {
                // 주석: 검색어가 있으면 검색어를 강조하여 표시
                itemView.findViewById<TextView>(R.id.user_list_select_group_item_name).text =
                    ViewUtils.highlightText(itemView.context, department.name, searchText)
            } else {
                // 주석: 검색어가 없으면 부서 이름을 일반 텍스트로 표시
                itemView.findViewById<TextView>(R.id.user_list_select_group_item_name).text = department.name
            }

            // 주석: 부서 경로(fullPath)
            val isSearch = hasSearchText() // 주석: 검색 중인지 확인
            // The path appears only while searching, and only for departments whose parent is not
            // 0. Without a search, the department name is shown alone.
            if (isSearch) {
                // 주석: parent 값이 0이 아니면 부서 경로 표시
                if (department.parent != 0L) {
                    itemView.findViewById<TextView>(R.id.user_list_select_group_item_department).text =
                        department.fullPath
                    itemView.findViewById<TextView>(R.id.user_list_select_group_item_department)
                        .visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.user_list_select_group_item_department).text =
                        ""
                    itemView.findViewById<TextView>(R.id.user_list_select_group_item_department)
                        .visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextView>(R.id.user_list_select_group_item_department).text =
                    ""
                itemView.findViewById<TextView>(R.id.user_list_select_group_item_department).visibility = View.GONE
            }

            // 부서를 선택할 수 없는 경우 체크박스를 표시하지 않음
            if (!checkable) {
                itemView.findViewById<LinearLayout>(R.id.user_list_select_group_item_check_container).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.user_list_select_group_item_check_container).visibility = View.VISIBLE
            }

            // 주석: 부서를 기반으로 선택 모델 생성
            val selModel = ItemKey.DepartmentKey(department)
            // This only sets the checked state. Unlike user rows, there is no selectedIds check
            // here, so department rows are never greyed out or disabled.
            val isSel = selectedItems.contains(selModel) // 선택된 그룹인지 확인
            // 주석: itemView의 user_list_select_group_item_check_icon CheckBox 체크 상태를 셋팅
            itemView.findViewById<CheckBox>(R.id.user_list_select_group_item_check_icon).isChecked =
                isSel
            // 주석: itemView의 user_list_select_group_item_check_container LinearLayout 클릭 리스너 설정
            itemView.findViewById<LinearLayout>(R.id.user_list_select_group_item_check_container)
                .setOnClickListener {
                    // 주석: 클릭 시 onPositionSet 로직 처리 (클릭한 항목의 위치를 전달)
                    onPositionSet(adapterPosition)
                }
        }
    }
    /**
     * Follows the same checkbox rules as GroupViewHolder, keyed by ItemKey.GroupKey, and shows no
     * path line.
     */
    inner class UserGroupViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.user_list_user_group_item) {
        @SuppressLint("SetTextI18n")
        override fun bind(organizationElement: OrganizationElement) {
          val userGroup = organizationElement as UserGroupInfo
            itemView.findViewById<TextView>(R.id.user_group_name_text_view).text = userGroup.name

            // 선택할 수 없는 경우 체크박스를 표시하지 않음
            if (!checkable) {
                itemView.findViewById<LinearLayout>(R.id.user_group_check_container).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.user_group_check_container).visibility = View.VISIBLE
            }

            // 주석: 사용자 그룹을 기반으로 선택 모델 생성
            val selModel = ItemKey.GroupKey(userGroup)
            val isSel = selectedItems.contains(selModel) // 선택된 그룹인지 확인
            // 주석: itemView의 user_group_check_icon CheckBox 체크 상태를 셋팅
            itemView.findViewById<CheckBox>(R.id.user_group_check_icon).isChecked =
                isSel
            // 주석: itemView의 user_group_check_container LinearLayout 클릭 리스너 설정
            itemView.findViewById<LinearLayout>(R.id.user_group_check_container)
                .setOnClickListener {
                    // 주석: 클릭 시 onPositionSet 로직 처리 (클릭한 항목의 위치를 전달)
                    onPositionSet(adapterPosition)
                }
        }
    }

}
