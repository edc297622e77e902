package pc

// Scrambled names of gson's @SerializedName.
typealias b_2 = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
