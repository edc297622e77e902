package app.push3
