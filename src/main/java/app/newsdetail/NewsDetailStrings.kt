/*
 * Holds one mutable, process-wide string, exposed to Java as a static field.
 */
package app.newsdetail

object NewsDetailStrings { @JvmField var value = "" }
