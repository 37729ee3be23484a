package unnamed

/** A viewer told whether the group or picture shown is the operation's favourite (the page listener). */
interface FavoriteStateListener {
    fun onFavoriteStateChanged(isFavorite: Boolean)
}
