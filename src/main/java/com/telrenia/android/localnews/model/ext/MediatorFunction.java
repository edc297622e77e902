/*
 * Wraps one of two lambdas as a Kotlin Function1, choosing the branch by type and casting the
 * captured objects as that branch needs.
 */
package com.telrenia.android.localnews.model.ext;

import androidx.lifecycle.LiveData;

import app.api.NewsApi;

import com.telrenia.android.localnews.network.req.CityNewsReq;

import kotlin.jvm.functions.Function1;

import home.NewsViewModel;

public final class MediatorFunction implements Function1 {

    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public MediatorFunction(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            // Passes the changed value to the mediator in first together with the two LiveData
            // sources.
            case 0: {
                LiveData liveData = (LiveData) this.second;
                LiveData liveData2 = (LiveData) this.third;
                return TripleMediatorLiveData.onThirdChanged((TripleMediatorLiveData) this.first, liveData, liveData2, obj);
            }
            // The argument is the API; first and second become request strings, and the city comes
            // from the view model in third.
            default: {
                NewsApi newsApi = (NewsApi) obj;
                String cityName = ((NewsViewModel) this.third).getDeepLinkCityName();
                return newsApi.getCityNews(new CityNewsReq((String) this.first, (String) this.second, cityName, 0));
            }
        }
    }
}
