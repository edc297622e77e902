package app.video

class VideoAdItem(val positionId: String) : MediaListItem() {

    /**
     * Two VideoAdItem instances are equal when they name the same ad position.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoAdItem) {
            return false
        }
        return positionId == other.positionId
    }

    override fun hashCode(): Int {
        return positionId.hashCode()
    }

    override fun toString(): String {
        return "VideoAdItem(positionId=$positionId)"
    }
}
