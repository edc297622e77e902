package app.ui.binding

/** The post screen's binding under the name its editor actions use. */
typealias PostBinding = ActivityPostBinding
