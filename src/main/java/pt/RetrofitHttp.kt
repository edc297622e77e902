package pt

// Scrambled names of Retrofit's request annotations, as NewsApi uses them.
typealias a_2 = retrofit2.http.Body
typealias i_2 = retrofit2.http.Header
typealias o_2 = retrofit2.http.POST
typealias p_2 = retrofit2.http.PUT
typealias y_2 = retrofit2.http.Url
