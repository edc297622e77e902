package app.ui.binding

/** The video subscription guide's binding under the name its motion handlers use. */
typealias VideoGuideArgs = DialogVideoSubscriptionGuideBinding
