/*
 * Holds a RoomReadCountLoader that is passed in at construction and never reassigned.
 */
package unnamed

class ReadCountHolder {
  val readCountRepository: RoomReadCountLoader

  constructor(readCountRepository: RoomReadCountLoader) {
    this.readCountRepository = readCountRepository
  }
}
