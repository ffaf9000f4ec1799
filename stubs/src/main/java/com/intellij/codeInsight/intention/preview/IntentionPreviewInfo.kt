// Stand-in for the host IDE's API: what an intention's preview shows.
package com.intellij.codeInsight.intention.preview

class IntentionPreviewInfo private constructor() {
    companion object {
        @JvmField
        val EMPTY = IntentionPreviewInfo()
    }
}
