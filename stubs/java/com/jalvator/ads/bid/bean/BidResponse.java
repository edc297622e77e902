// Stand-in for the ad mediation SDK's BidResponse: the server-side bid answer, a list of results
// under data.
package com.jalvator.ads.bid.bean;

import java.util.List;

public class BidResponse {
    private Data data;

    public Data getData() { return data; }

    public void setData(Data data) { this.data = data; }

    public static class Data {
        private List<BidS2SResultResponse> results;

        public List<BidS2SResultResponse> getResults() { return results; }

        public void setResults(List<BidS2SResultResponse> results) { this.results = results; }
    }
}
