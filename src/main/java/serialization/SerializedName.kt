package serialization

// Names of gson's @SerializedName.
typealias Json = com.google.gson.annotations.SerializedName
typealias JsonKey = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
