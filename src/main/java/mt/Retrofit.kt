package mt

// Scrambled names of Retrofit's call and response types, as NewsApi uses them.
typealias b_2<T> = retrofit2.Call<T>
typealias x_2<T> = retrofit2.Response<T>
