package unnamed;

/**
 * Data access for the stat_info table of StatDatabase; StatDatabase_Impl hands out its one
 * StatInfoDao_Impl.
 */
public interface StatInfoDao {
}
