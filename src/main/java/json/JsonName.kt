package json

// Name of gson's @SerializedName.
typealias JsonName = com.google.gson.annotations.SerializedName
