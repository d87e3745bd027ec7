/* Stand-in for the game's native library, libclient.so, that Client loads: the native game is not
 * rebuilt here, so the library is empty and only satisfies System.loadLibrary("client"). */
