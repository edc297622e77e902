package app.ui.binding

/** The weather push's metric slot binding under the name the push's init job lists them by. */
typealias LayoutWeatherValueItemBindBinding = ValueItemBinding
