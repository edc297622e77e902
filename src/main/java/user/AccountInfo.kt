package user

/** A signed-in account. */
class AccountInfo(@JvmField val id: String?)
