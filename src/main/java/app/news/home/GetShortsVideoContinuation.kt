package app.news.home
