package pc

// Name of gson's @SerializedName.
typealias SerializedName = com.google.gson.annotations.SerializedName
