package core

/** Marks the app's core utility holder (app.platform.CoreUtils). */
interface CoreContract
