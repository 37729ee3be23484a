package unnamed

/** A card of the carousel settings' own pictures is tapped: the gallery opens, where they are kept. */
class ImageAdapterCallback(private val fragment: MagicImageFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        Logger2.debug("MagicImageFragment", "picture clicked: $path")
        fragment.photoLauncher.launchPhotoPicker(fragment)
    }
}
