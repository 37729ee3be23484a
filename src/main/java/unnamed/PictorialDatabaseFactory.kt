/*
 * Builds the Room database pictorial.db in device-protected storage, so it can be opened before
 * the user unlocks the device. Migrations run one step at a time from version 1 to 7.
 */
package unnamed

import androidx.room.Room
import com.dorbebex.pictorial.datamanager.db.database.PictorialDatabase

/**
 * Room数据库构建器配置
 *
 * 配置数据库：
 * 1. 存储位置：设备加密存储区
 * 2. 迁移策略：配置所有版本迁移路径
 * 3. 无可用迁移路径时破坏性重建
 */
object PictorialDatabaseFactory : () -> PictorialDatabase {

    override fun invoke(): PictorialDatabase {
        return Room.databaseBuilder(
                AppHolder.context().createDeviceProtectedStorageContext(),
                PictorialDatabase::class.java,
                "pictorial.db"
            ).addMigrations(
                DatabaseMigrations.MIGRATION_1_2,
                DatabaseMigrations.MIGRATION_2_3,
                DatabaseMigrations.MIGRATION_3_4,
                DatabaseMigrations.MIGRATION_4_5,
                DatabaseMigrations.MIGRATION_5_6,
                DatabaseMigrations.MIGRATION_6_7
            ).apply {
                // If no migration path exists, Room drops and recreates the tables, and the stored
                // data is lost.
                fallbackToDestructiveMigration()
            }.build()
    }
}
