/*
 * Recognises picture groups built from a topic cover and turns a group into a copy that carries
 * its topic info. A group counts as a cover when its first picture id starts with TOPIC-POSTER. It
 * counts as a topic when, in addition, its second picture id starts with TOPIC-DETAIL. The
 * interface's default extension methods are thin wrappers over CoverUtils, so an implementing
 * class such as a view model can call them directly on a PictorialGroupData. Every check logs the
 * ids it looked at and its result under the caller's tag.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager

interface PictorialCoverConverter {

      /**
       * 是否是封面转成的专题详情壁纸
       */
      fun PictorialGroupData.isCoverGroup(tag: String): Boolean {
            return CoverUtils.checkIsTopic(this, tag)
      }

      /**
       * Delegates to CoverUtils.covertToTopicGroup; the receiver is not changed, and a copy
       * carrying the topic info is returned.
       */
      fun PictorialGroupData.covertToTopic(tag: String): PictorialGroupData {
            return CoverUtils.covertToTopicGroup(this, tag)
      }

      object CoverUtils {

            /**
             * A group with no pictures is never a cover. Otherwise only the first picture decides:
             * an id such as "TOPIC-POSTER-7" gives true and "IMG-7" gives false.
             */
            fun checkIsCover(group: PictorialGroupData, tag: String): Boolean {
                  Logger2.d(tag, "checkIsCover start")
                  val pictures = group.pictures
                  if (pictures.isEmpty()) {
                        Logger2.d(tag, "checkIsCover pictureList is empty")
                        return false
                  }
                  val firstImageId = pictures.first().id
                  LogUtils.logIdentifier("checkIsCover imageId: ", firstImageId, tag)
                  val result = firstImageId.startsWith("TOPIC-POSTER")
                  DebugLogger.logBoolean("checkIsCover result: ", tag, result)
                  return result
            }

            fun checkIsTopic(group: PictorialGroupData, tag: String): Boolean {
                  // The cover check runs first even when the list is too short, so both results
                  // are always logged. The group is a topic only if both hold: [TOPIC-POSTER…,
                  // TOPIC-DETAIL…] gives true, while a single-picture group or [TOPIC-POSTER…,
                  // IMG…] gives false.
                  val topicCover = checkIsCover(group, tag)
                  Logger2.d(tag, "checkIsTopic start")
                  val pictures = group.pictures
                  // 第二张图是专题详情图才算专题
                  val isTopic = if (pictures.size <= 1) {
                        Logger2.d(tag, "checkIsTopic pictureList is empty")
                        false
                  } else {
                        val secondImageId = pictures[1].id
                        LogUtils.logIdentifier("checkIsTopic imageId: ", secondImageId, tag)
                        secondImageId.startsWith("TOPIC-DETAIL").also { condition ->
                              DebugLogger.logBoolean("checkIsTopic result: ", tag, condition)
                        }
                  }
                  Logger2.d(tag, "checkIsTopicCover isCover: $topicCover isTopic: $isTopic")
                  return topicCover && isTopic
            }

            /**
             * 图片组转成带专题信息的专题图片组
             */
            fun covertToTopicGroup(group: PictorialGroupData, tag: String): PictorialGroupData {
                  // The id stays the same and only topicInfo is replaced. It takes whatever
                  // PictorialTopicManager returns for the group id, which may be null.
                  val groupId = group.id
                  Logger2.logBuilder(StringBuilder().append("pictorialGroupCovertToTopic groupId: "), groupId, tag)
                  val topicVo = PictorialTopicManager.getTopicVoByGroupId(groupId)
                  Logger2.logBuilder(StringBuilder().append("pictorialGroupCovertToTopic desc: "), topicVo?.description, tag)
                  // 创建一个代表运营专题封面的图片组
                  val topicGroup = group.copy(id = groupId,
                        topicInfo = topicVo)
                  // 重新复制一份
                  val refreshedVo = listOf(topicGroup).map { it.copy() }.firstOrNull()
                  // The one-element list round trip yields a further copy of the topic group. The
                  // other branch returns the group with topicInfo cleared.
                  if (refreshedVo != null) {
                        Logger2.d(tag, "pictorialGroupCovertToTopic: refreshedVo not null")
                        return refreshedVo
                  } else {
                        Logger2.d(tag, "pictorialGroupCovertToTopic: refreshedVo is null")
                        return group.copy(id = groupId, topicInfo = null)
                  }
            }
      }
}
