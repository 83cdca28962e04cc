/*
 * Holds a single RoomRepository reference and adds no behavior of its own.
 */
package unnamed

class RoomRepositoryHolder(val roomRepository: RoomRepository)
