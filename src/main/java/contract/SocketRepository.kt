package contract

/**
 * The socket connection as the screens see it; ChatClient is the implementation.
 */
interface SocketRepository
