package ads3

/**
 * The ad placements of the feeds: the placement of the first ad of a list, and the prefix of the
 * later ones (AdManager appends their running number).
 */
enum class AdPosition(val firstAdPosition: String, val otherAd: String) {
    HEAD_LINE("Headline_First", "Headline_Feed"),
    LOCAL("Local_First", "Local_Feed"),
    FOLLOW("Follow_First", "Follow_Feed"),
    TOPIC_FEED("Topic_First", "Topic_Feed"),
    POST_FEED("Post_First", "Post_Feed"),
    CANDIDATE_FEED("Candidate_First", "Candidate_Feed"),
    CANDIDATE_SINGLE_FEED("CandidateSingle_First", "CandidateSingle_Feed"),
    SCHEDULE_FEED("Schedule_First", "Schedule_Feed"),
    SCHEDULE_DETAIL_FEED("ScheduleDetail_First", "ScheduleDetail_Feed"),
    EARTHQUAKE_DETAIL_LIST_FEED("EarthquakeDetail_First", "EarthquakeDetail_Feed"),
    CRIME_MAP_EVENT_LIST_FEED("CrimeMapEvent_First", "CrimeMapEvent_Feed"),
}
