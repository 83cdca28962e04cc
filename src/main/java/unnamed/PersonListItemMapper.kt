/*
 * Converts a mixed list into person rows for one room, dropping each element that is not
 * SimpleUserInfo and flagging the row whose userIndex matches the current user.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class PersonListItemMapper(val owner:PeopleListLoader,val roomId:Long) : Function<List<Any?>,MutableList<PersonListItem>> {
    override fun apply(peopleList:List<Any?>):MutableList<PersonListItem> {
        val mapper=owner.mapper
        return peopleList.mapNotNullTo(ArrayList<PersonListItem>()){
            if(it is SimpleUserInfo) {
                // Looked up again for every SimpleUserInfo element, inside the loop.
                val myUserIndex=mapper.estDatabase.currentUserIndex()
                // The second MeStatus argument is always false here.
                PersonListItem(roomId,it.userIndex,it.profileImageUrl,it.positionName,it.name,it.departmentName,status=PersonStatus.MeStatus(it.userIndex==myUserIndex,false))
            } else {
                null
            }
        }
    }
}
