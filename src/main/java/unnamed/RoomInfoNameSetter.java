package unnamed;

import io.reactivex.functions.Function;

import com.peltavex.teamup.data.model.RoomInfo;

/**
 * 대화방 정보에 전달받은 방 이름을 넣고 그 대화방 정보를 반환한다.
 */
public final class RoomInfoNameSetter implements Function<String, RoomInfo> {
	/**
	 * Mutates the wrapped RoomInfo itself, so every holder of it sees the name.
	 */
	public final RoomInfo roomInfo;

	public RoomInfoNameSetter(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}
	@Override
	public final RoomInfo apply(String name) {
		roomInfo.roomName = name;
		return roomInfo;
	}
}
