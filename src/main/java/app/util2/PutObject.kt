package app.util2

/**
 * Stores this object as JSON under [key] (MmkvHelper.putObject), in the receiver form
 * app/newsfeed/holder/FollowCategoryClick calls (`authModel.putObject("key_auth_model")`).
 */
fun Any?.putObject(key: String) = MmkvHelper.putObject(this, key)
