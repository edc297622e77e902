package app.video

class VideoAdItem : MediaListItem() {

    /**
     * No fields are compared, so any two VideoAdItem instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoAdItem) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "VideoAdItem(positionId=null)"
    }
}
