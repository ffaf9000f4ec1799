// Stand-in for the host IDE's API: a log that writes errors to standard error.
package com.intellij.openapi.diagnostic

class Logger private constructor(private val category: String) {
    fun error(message: String) = System.err.println("ERROR $category: $message")

    companion object {
        @JvmStatic
        fun getInstance(type: Class<*>) = Logger(type.name)
    }
}
