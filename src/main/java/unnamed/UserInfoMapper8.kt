package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class UserInfoMapper8<T,R>(val owner:PeopleListLoader,val roomId:Long) : Function<List<Any?>,MutableList<PeopleItemViewModel>> {
    override fun apply(peopleList:List<Any?>):MutableList<PeopleItemViewModel> {
        val mapper=owner.mapper
        // Entries that are not SimpleUserInfo are dropped, so the result may be shorter than the
        // input.
        return peopleList.mapNotNullTo(ArrayList<PeopleItemViewModel>()){
            if(it is SimpleUserInfo) {
                val myUserIndex=mapper.session.getUserIndex()
                // The first flag marks the session user's own entry.
                PeopleItemViewModel(roomId,it.userIndex,it.name,it.profileImageUrl,it.teamName,it.position,PeopleItem.Flags(it.userIndex==myUserIndex,false),null,null)
            } else {
                null
            }
        }
    }
}
