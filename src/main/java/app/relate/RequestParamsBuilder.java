package app.relate;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import app.api.NewsApi;

/**
 * Builds the related-news request for one article. The token is read from the owner when invoked,
 * not when this is built.
 */
public final class RequestParamsBuilder implements Function1 {
  public final RelateNewsViewModel owner;
  public final long newsId;

  public RequestParamsBuilder(RelateNewsViewModel owner, long newsId) {
    this.owner = owner;
    this.newsId = newsId;
  }

  @Override
  public final Object invoke(Object api) {
    NewsApi newsApi = (NewsApi) api;
    HashMap<String, Object> params = new HashMap<>();
    // The page token is the view model's cursor (the compiled code names it token).
    params.put("token", this.owner.getCursor());
    params.put("news_id", this.newsId);
    return newsApi.getRelatedNews(params);
  }
}
