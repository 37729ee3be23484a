package unnamed

/** The app's base application without the magazine's start-up, for tests of single pieces. */
class TestMagazineApplication : AppContextHolder()
