/*
 * Every invoke returns a new MagazineTabHelper; none is cached or shared.
 */
package unnamed

/**
 * 创建MagazineTabHelper实例
 */
object MagazineTabHelperFactory : kotlin.jvm.functions.Function0<MagazineTabHelper> {
    override fun invoke(): MagazineTabHelper {
        return MagazineTabHelper()
    }
}
