/*
 * Contract for a packet channel that has a session and a detail store. Outgoing packets go to a
 * ResponseHandler, and incoming ones go to a RequestHandler that builds response or stream
 * handlers. Handlers return SessionListeners, and an error yields an EventListener, so each stage
 * names the next callback object.
 */
package unnamed

interface TransportChannel {
    val session: ChannelSession

    val store: DetailModel

    fun getLocation(): String

    fun sendPacket(handler: ResponseHandler, data: ByteArray?)

    fun receivePacket(handler: RequestHandler, data: ByteArray?)

    interface RequestHandler {
        fun createRequest(dps: DescriptorParent, key: String, value: Any?): ResponseHandler
        fun createStream(dps: DescriptorParent, key: String): StreamResponseHandler
    }

    interface SessionListener {
        fun onOpen()
        fun onRoute(dps: DescriptorParent, model: DetailModel, target: DescriptorParent)
        fun onRedirect(dps: DescriptorParent, model: DetailModel): SessionListener
        fun onData(dps: DescriptorParent, value: Any?)
        fun onError(dps: DescriptorParent): EventListener
    }

    interface EventListener {
        fun onMessage(model: DetailModel, dps: DescriptorParent)
        fun onAck(value: Any?)
        fun onClose()
    }

    interface ResponseHandler {
        fun handle(model: DetailModel, data: PacketData): SessionListener
        fun onComplete()
    }

    interface StreamResponseHandler : ResponseHandler {
        /**
         * Adds an index so that the parts of a stream can be told apart from a single response.
         */
        fun handleStream(index: Int, model: DetailModel, data: PacketData): SessionListener
    }
}
